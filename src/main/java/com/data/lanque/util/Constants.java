/*
 * Defines string key constants for course, class, map and user identifiers, shared by static
 * reference.
 */
package com.data.lanque.util;

public class Constants {
    public final static String COURSE_DETAIL_ID="course_detail_id";
    public final static String  COURSE_ID="course_id";
    public final static String CLASS_ID="class_id";
    public final static String MAP_ID="map_id";
    public final static String USER_UID="user_uid";
}
