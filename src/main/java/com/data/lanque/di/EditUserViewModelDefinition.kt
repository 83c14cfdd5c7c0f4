package com.data.lanque.di

import com.data.lanque.data.ApiService
import com.data.lanque.ui.edit_user.EditUserViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditUserViewModelDefinition: Function2<Scope, DefinitionParameters, EditUserViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): EditUserViewModel {
        // Resolution fails if scope has no ApiService; parameters in params are never read.
        return EditUserViewModel(scope.get<ApiService>())
    }
}
