package com.data.lanque.ui.study_detail

/**
 * Extra keys for StudyDetailActivity; the fragment bundle spells "study_type" literally,
 * independently.
 */
const val STUDY_TYPE = "study_type"
const val COURSE_TYPE = "course_type"
