package com.data.lanque.di

import com.data.lanque.ui.study_live.StudyLiveViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StudyLiveViewModelDefinition: Function2<Scope, DefinitionParameters, StudyLiveViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): StudyLiveViewModel {
        // Needs nothing from the scope: neither p1 nor p2 is read, and no ApiService.
        return StudyLiveViewModel()
    }
}
