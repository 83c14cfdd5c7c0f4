package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.teacher_class_practice.TeacherClassPracticeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TeacherClassPracticeViewModelDefinition: Function2<Scope, DefinitionParameters, TeacherClassPracticeViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): TeacherClassPracticeViewModel {
        // params is unused, so injection parameters passed here are dropped; ApiService comes from scope.
        return TeacherClassPracticeViewModel(scope.get<ApiService>())
    }
}
