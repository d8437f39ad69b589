package com.dortador.video.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * One preferences file for the whole app; PreferenceManager reads and writes it.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "kepu_video")
