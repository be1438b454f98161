package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp

/**
 * Lets father.refresh() be handed to anything that accepts a Runnable.
 */
class DelayedRefreshTask(val father: EAppDiyActivity) : Runnable {

    override fun run() {
        father.refresh()
    }

}

// Places the three initial points of the DIY effect view for the screen density
class DensityLayoutTask(val father: EAppDiyActivity) : Runnable {

    override fun run() {
        // Only exact bucket values match. Any other density, such as 400 or 560, falls through to
        // the same points as 320.
        var densityDpi = father.resources.displayMetrics.densityDpi
        // At 160 every branch below is skipped and the points at the end of run() are used.
        if (densityDpi != 160) {
            if (densityDpi == 240) {
                father.diyEffectView.addPoint(109, 190, true)
                father.diyEffectView.addPoint(239, 266, true)
                father.diyEffectView.addPoint(375, 110, true)
                // Each branch returns, so one run adds exactly one set of three points.
                return
            } else if (densityDpi != 320) {
                if (densityDpi == 420) {
                    father.diyEffectView.addPoint(198, 402, true)
                    father.diyEffectView.addPoint(486, 570, true)
                    father.diyEffectView.addPoint(741, 279, true)
                    return
                } else if (densityDpi == 440) {
                    father.diyEffectView.addPoint(226, 432, true)
                    father.diyEffectView.addPoint(482, 644, true)
                    father.diyEffectView.addPoint(739, 253, true)
                    return
                } else if (densityDpi == 480) {
                    father.diyEffectView.addPoint(247, 337, true)
                    father.diyEffectView.addPoint(489, 572, true)
                    father.diyEffectView.addPoint(775, 198, true)
                    return
                } else if (densityDpi == 640) {
                    father.diyEffectView.addPoint(214, 448, true)
                    father.diyEffectView.addPoint(488, 626, true)
                    father.diyEffectView.addPoint(758, 284, true)
                    return
                } else {
                    father.diyEffectView.addPoint(156, 273, true)
                    father.diyEffectView.addPoint(302, 379, true)
                    father.diyEffectView.addPoint(484, 146, true)
                    return
                }
            } else {
                // These are the same points as the fallback for unmatched densities. Changing one
                // without the other makes them diverge.
                father.diyEffectView.addPoint(156, 273, true)
                father.diyEffectView.addPoint(302, 379, true)
                father.diyEffectView.addPoint(484, 146, true)
                return
            }
        }
        father.diyEffectView.addPoint(162, 262, true)
        father.diyEffectView.addPoint(360, 381, true)
        father.diyEffectView.addPoint(569, 175, true)
    }
}
