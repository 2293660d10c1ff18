package com.mirolor.petstracebackto.ui.listener

/**
 * Empty listener interface that declares no callback methods.
 */
interface MainOnListener
