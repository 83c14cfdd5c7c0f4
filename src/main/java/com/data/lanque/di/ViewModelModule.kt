/*
 * Lists the ViewModel definitions Koin can build for the app's screens. appModule joins this
 * module with apiModule, so a definition can resolve the one shared ApiService. Each viewModel
 * call takes a top-level definition value from this same package, so no imports are needed.
 */
package com.data.lanque.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each entry registers one ViewModel type. Koin builds it only when a screen asks for it, so a
 * missing dependency fails then, not at startup.
 */
val viewModelModule = module {
    // The order here has no effect; each definition is looked up by its type.
    viewModel(definition = SplashViewModelDefinition)
    // Koin's viewModel DSL keeps each instance in the asking screen's ViewModelStore. The instance
    // survives a configuration change and is cleared when that screen finishes.
    viewModel(definition = CourseViewModelDefinition)
    viewModel(definition = CourseCatalogViewModelDefinition)
    viewModel(definition = CourseAnswerViewModelDefinition)
    viewModel(definition = MineBalanceViewModelDefinition)
    viewModel(definition = MineViewModelDefinition)
    viewModel(definition = PhoneLoginViewModelDefinition)
    viewModel(definition = StudyDetailViewModelDefinition)
    viewModel(definition = StudyIntroduceViewModelDefinition)
    viewModel(definition = StudyCatalogViewModelDefinition)
    viewModel(definition = StudyAnswerViewModelDefinition)
    // ClassPracticeScoreViewModel's constructor takes an ApiService, which apiModule provides as a
    // single instance when both are loaded through appModule.
    viewModel(definition = ClassPracticeViewModelDefinition)
    viewModel(definition = MineTeacherViewModelDefinition)
    viewModel(definition = MineOrderViewModelDefinition)
    viewModel(definition = MineSettingViewModelDefinition)
    viewModel(definition = SearchViewModelDefinition)
    viewModel(definition = HomeViewModelDefinition)
    viewModel(definition = CourseChildViewModelDefinition)
    viewModel(definition = MallViewModelDefinition)
    viewModel(definition = StudyViewModelDefinition)
    viewModel(definition = StudyCourseViewModelDefinition)
    viewModel(definition = CourseDetailViewModelDefinition)
    viewModel(definition = CourseIntroduceViewModelDefinition)
    viewModel(definition = CourseOrderViewModelDefinition)
    viewModel(definition = TeacherClassViewModelDefinition)
    viewModel(definition = TeacherClassPracticeViewModelDefinition)
    viewModel(definition = ClassPracticeScoreViewModelDefinition)
    viewModel(definition = StudentScoreModelDefinition)
    viewModel(definition = MallDetailViewModelDefinition)
    viewModel(definition = MineAddressViewModelDefinition)
    viewModel(definition = NewAddressViewModelDefinition)
    viewModel(definition = EditUserViewModelDefinition)
    viewModel(definition = SearchHistoryViewModelDefinition)
    viewModel(definition = SearchResultViewModelDefinition)
    viewModel(definition = StudyLiveViewModelDefinition)
    viewModel(definition = MallListViewModelDefinition)
    viewModel(definition = TeacherLiveViewModelDefinition)
}
