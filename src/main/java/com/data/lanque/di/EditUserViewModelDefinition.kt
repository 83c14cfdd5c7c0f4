package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.edit_user.EditUserViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditUserViewModelDefinition: Function2<Scope, DefinitionParameters, EditUserViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): EditUserViewModel {
        // Resolution fails if p1 has no ApiService; parameters in p2 are never read.
        return EditUserViewModel(p1.get<ApiService>())
    }
}
