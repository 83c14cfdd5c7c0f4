package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.teacher_class.TeacherClassViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TeacherClassViewModelDefinition: Function2<Scope, DefinitionParameters, TeacherClassViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): TeacherClassViewModel {
        // Ignores p2; each call builds a new view model around ApiService resolved from p1.
        return TeacherClassViewModel(p1.get<ApiService>())
    }
}
