/*
 * Koin setup. apiModule holds one shared ApiService, built by RetrofitClient with a lambda
 * returning SpSetting.uid, and appModule lists it together with viewModelModule.
 */
package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.data.SpSetting
import com.wukangjie.baselib.remote.RetrofitClient
import org.koin.dsl.module

val apiModule = module {
    single { RetrofitClient.create(ApiService::class.java) { SpSetting.uid } }
}

val appModule = listOf(apiModule, viewModelModule)
