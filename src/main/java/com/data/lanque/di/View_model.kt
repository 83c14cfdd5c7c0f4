package com.data.lanque.di

import com.data.lanque.ui.class_practice.ClassPracticeViewModel
import com.data.lanque.ui.class_practice_score.ClassPracticeScoreViewModel
import com.data.lanque.ui.course_detail.CourseDetailViewModel
import com.data.lanque.ui.course_detail.child.answer.CourseAnswerViewModel
import com.data.lanque.ui.course_detail.child.catalog.CourseCatalogViewModel
import com.data.lanque.ui.course_detail.child.introduce.CourseIntroduceViewModel
import com.data.lanque.ui.course_order.CourseOrderViewModel
import com.data.lanque.ui.edit_user.EditUserViewModel
import com.data.lanque.ui.main.course.CourseViewModel
import com.data.lanque.ui.main.course.child.CourseChildViewModel
import com.data.lanque.ui.main.home.HomeViewModel
import com.data.lanque.ui.main.mall.MallViewModel
import com.data.lanque.ui.main.mine.MineViewModel
import com.data.lanque.ui.main.study.StudyViewModel
import com.data.lanque.ui.main.study.child.StudyCourseViewModel
import com.data.lanque.ui.mall_detail.MallDetailViewModel
import com.data.lanque.ui.mall_list.MallListViewModel
import com.data.lanque.ui.mine_address.MineAddressViewModel
import com.data.lanque.ui.mine_balance.MineBalanceViewModel
import com.data.lanque.ui.mine_order.MineOrderViewModel
import com.data.lanque.ui.mine_setting.MineSettingViewModel
import com.data.lanque.ui.mine_teacher.MineTeacherViewModel
import com.data.lanque.ui.new_address.NewAddressViewModel
import com.data.lanque.ui.phone_login.PhoneLoginViewModel
import com.data.lanque.ui.search.SearchViewModel
import com.data.lanque.ui.search.history.SearchHistoryViewModel
import com.data.lanque.ui.search.result.SearchResultViewModel
import com.data.lanque.ui.splash.SplashViewModel
import com.data.lanque.ui.student_score.StudentScoreModel
import com.data.lanque.ui.study_detail.StudyDetailViewModel
import com.data.lanque.ui.study_detail.answer.StudyAnswerViewModel
import com.data.lanque.ui.study_detail.catalog.StudyCatalogViewModel
import com.data.lanque.ui.study_detail.introduce.StudyIntroduceViewModel
import com.data.lanque.ui.study_live.StudyLiveViewModel
import com.data.lanque.ui.teacher_class.TeacherClassViewModel
import com.data.lanque.ui.teacher_class_practice.TeacherClassPracticeViewModel
import com.data.lanque.ui.teacher_live.TeacherLiveViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * ViewModel 的模块
 */
internal val viewModelModule: Module.() -> Unit = {

    viewModel { SplashViewModel() }

    viewModel { CourseViewModel() }

    viewModel { HomeViewModel() }

    viewModel { CourseChildViewModel() }

    viewModel { MallViewModel() }

    viewModel { StudyViewModel() }

    viewModel { StudyCourseViewModel() }

    viewModel { CourseDetailViewModel() }

    viewModel { CourseIntroduceViewModel() }

    viewModel { CourseCatalogViewModel() }

    viewModel { CourseAnswerViewModel() }

    viewModel { MineBalanceViewModel() }

    viewModel { MineViewModel() }

    viewModel { PhoneLoginViewModel() }

    viewModel { StudyDetailViewModel() }

    viewModel { StudyIntroduceViewModel() }

    viewModel { StudyCatalogViewModel() }

    viewModel { StudyAnswerViewModel() }

    viewModel { ClassPracticeViewModel() }

    viewModel { MineTeacherViewModel() }

    viewModel { MineOrderViewModel() }

    viewModel { MineSettingViewModel() }

    viewModel { SearchViewModel() }

    viewModel { CourseOrderViewModel() }

    viewModel { TeacherClassViewModel() }

    viewModel { TeacherClassPracticeViewModel() }

    viewModel { ClassPracticeScoreViewModel() }

    viewModel { StudentScoreModel() }

    viewModel { MallDetailViewModel() }

    viewModel { MineAddressViewModel() }

    viewModel { NewAddressViewModel() }

    viewModel { EditUserViewModel() }

    viewModel { SearchHistoryViewModel() }

    viewModel { SearchResultViewModel() }

    viewModel { StudyLiveViewModel() }

    viewModel { MallListViewModel() }

    viewModel { TeacherLiveViewModel() }
}
