/*
 * Lets Koin create a StudyViewModel through its no-argument constructor, drawing nothing from the
 * scope or the parameters.
 */
package com.data.lanque.di

import com.data.lanque.ui.main.study.StudyViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StudyViewModelDefinition: Function2<Scope, DefinitionParameters, StudyViewModel> {
	override fun invoke(scope: Scope, params: DefinitionParameters): StudyViewModel = StudyViewModel(
	)
}
