package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.student_score.StudentScoreModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StudentScoreModelDefinition: Function2<Scope, DefinitionParameters, StudentScoreModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): StudentScoreModel {
        // Ignores p2 and builds a new StudentScoreModel with ApiService taken from p1.
        return StudentScoreModel(p1.get<ApiService>())
    }
}
