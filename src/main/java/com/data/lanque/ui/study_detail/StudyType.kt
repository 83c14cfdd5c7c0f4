/*
 * Tells teacher from student. Enum values pass through Bundles as Serializable.
 */
package com.data.lanque.ui.study_detail

enum class StudyType {
     TEACHER,STUDENT
}
