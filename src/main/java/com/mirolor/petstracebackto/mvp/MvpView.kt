/*
 * Declares an empty interface with no members, usable as a marker type.
 */
package com.mirolor.petstracebackto.mvp

interface MvpView
