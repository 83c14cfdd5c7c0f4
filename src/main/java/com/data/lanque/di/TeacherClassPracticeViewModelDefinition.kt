package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.teacher_class_practice.TeacherClassPracticeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TeacherClassPracticeViewModelDefinition: Function2<Scope, DefinitionParameters, TeacherClassPracticeViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): TeacherClassPracticeViewModel {
        // p2 is unused, so injection parameters passed here are dropped; ApiService comes from p1.
        return TeacherClassPracticeViewModel(p1.get<ApiService>())
    }
}
