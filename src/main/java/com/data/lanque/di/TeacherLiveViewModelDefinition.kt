package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.teacher_live.TeacherLiveViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TeacherLiveViewModelDefinition: Function2<Scope, DefinitionParameters, TeacherLiveViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): TeacherLiveViewModel {
        // params is unused, so injection parameters are dropped; ApiService must resolve from scope.
        return TeacherLiveViewModel(scope.get<ApiService>())
    }
}
