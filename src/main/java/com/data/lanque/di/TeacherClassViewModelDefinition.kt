package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.teacher_class.TeacherClassViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TeacherClassViewModelDefinition: Function2<Scope, DefinitionParameters, TeacherClassViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): TeacherClassViewModel {
        // Ignores params; each call builds a new view model around ApiService resolved from scope.
        return TeacherClassViewModel(scope.get<ApiService>())
    }
}
