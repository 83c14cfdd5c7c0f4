package com.data.lanque.ui.web

/**
 * Intent extra key under which toActivity passes the page URL.
 */
const val WEB_URL = "web_url"

const val WEB_URL_USER_PRIVACY = "https://www.sample-app.example/privacy"
const val WEB_URL_USER_CONTROL = "https://www.sample-app.example/user-protocol"
