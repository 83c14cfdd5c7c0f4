package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.class_practice_score.ClassPracticeScoreViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ClassPracticeScoreViewModelDefinition: Function2<Scope, DefinitionParameters, ClassPracticeScoreViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ClassPracticeScoreViewModel {
        // Fails if scope cannot resolve ApiService; definition parameters in params never reach the view
        // model.
        return ClassPracticeScoreViewModel(scope.get<ApiService>())
    }
}
