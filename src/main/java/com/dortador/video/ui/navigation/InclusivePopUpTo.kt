/*
 * Sets popUpTo to inclusive, so the target entry is popped too.
 */
package com.dortador.video.ui.navigation

import androidx.navigation.PopUpToBuilder

private object InclusivePopUpTo : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
