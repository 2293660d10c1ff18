/*
 * Binds a model to MainOnListener but adds no requests of its own.
 */
package com.mirolor.petstracebackto.ui.model

import com.mirolor.petstracebackto.ui.listener.MainOnListener
import com.mirolor.polymerization.mvp.MvpModel

class MainModel : MvpModel<MainOnListener>()
