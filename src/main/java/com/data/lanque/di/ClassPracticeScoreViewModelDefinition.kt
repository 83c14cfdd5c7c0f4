package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.class_practice_score.ClassPracticeScoreViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ClassPracticeScoreViewModelDefinition: Function2<Scope, DefinitionParameters, ClassPracticeScoreViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ClassPracticeScoreViewModel {
        // Fails if p1 cannot resolve ApiService; definition parameters in p2 never reach the view
        // model.
        return ClassPracticeScoreViewModel(p1.get<ApiService>())
    }
}
