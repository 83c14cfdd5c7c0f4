package com.data.lanque.di

import com.data.lanque.ui.study_live.StudyLiveViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StudyLiveViewModelDefinition: Function2<Scope, DefinitionParameters, StudyLiveViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): StudyLiveViewModel {
        // Needs nothing from the scope: neither scope nor params is read, and no ApiService.
        return StudyLiveViewModel()
    }
}
