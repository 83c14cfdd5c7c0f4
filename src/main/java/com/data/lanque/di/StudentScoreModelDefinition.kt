package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.student_score.StudentScoreModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StudentScoreModelDefinition: Function2<Scope, DefinitionParameters, StudentScoreModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): StudentScoreModel {
        // Ignores params and builds a new StudentScoreModel with ApiService taken from scope.
        return StudentScoreModel(scope.get<ApiService>())
    }
}
