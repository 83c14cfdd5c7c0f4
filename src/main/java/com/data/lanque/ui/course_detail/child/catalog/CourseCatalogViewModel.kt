/*
 * Fetches a course's catalog and flattens its two-level tree into one list for the catalog screen.
 * request takes three lambdas: the API call, a success handler that receives the result, and a
 * failure handler. Both handlers post a ListDataUiState to uiState, which the fragment observes.
 * Rows get type 0 for a section and type 1 for a child, and they keep the order in which the API
 * returns them.
 */
package com.data.lanque.ui.course_detail.child.catalog

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.state.ListDataUiState
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class CourseCatalogViewModel(private val apiService: ApiService) : BaseViewModel() {
    var uiState = MutableLiveData<ListDataUiState<CatalogBean>>()

    fun getData(courseId: String?, isRefresh: Boolean) {
        request(
            {
                apiService.getCourseCatalog(courseId)
            },
            {
                // Each section is followed directly by its children, so two sections with 2 and 1
                // children give five rows typed 0, 1, 1, 0, 1.
                val data = arrayListOf<CatalogBean>()
                it.forEach { catalog ->
                    // type 0: section header
                    data.add(
                        CatalogBean(
                            0,
                            catalog.getTitle(),
                            catalog.getDuration(),
                            catalog.getParentId(),
                            catalog.getIsOnline()
                        )
                    )
                    // type 1: child item under the header
                    catalog.getChildren().forEach { child ->
                        data.add(
                            CatalogBean(
                                1,
                                child.getTitle(),
                                child.getDuration(),
                                child.getParentId(),
                                child.getIsOnline()
                            )
                        )
                    }
                }

                // An empty result is still reported as a success, with the emptiness flag set from
                // data.isEmpty().
                val listDataUiState = ListDataUiState(
                    true,
                    isRefresh,
                    data.isEmpty(),
                    false,
                    data
                )
                uiState.postValue(listDataUiState)

            },
            {
                // On failure the list is empty and errMessage carries the failure's errorMsg.
                val listDataUiState = ListDataUiState<CatalogBean>(
                    isSuccess = false,
                    isRefresh = isRefresh,
                    errMessage = it.errorMsg,
                    listData = arrayListOf()
                )
                uiState.postValue(listDataUiState)

            })
    }
}
