/*
 * Exposes the running Application through a static accessor that onCreate sets.
 */
package com.dortador.video

import android.app.Application

/**
 * 应用入口
 */
class KepuApplication : Application() {
    
    override fun onCreate() {
        super.onCreate()
        instance = this
    }
    
    companion object {
        private lateinit var instance: KepuApplication
        
        /**
         * Throws if called before onCreate assigns the lateinit instance.
         */
        fun getInstance(): KepuApplication = instance
    }
}
