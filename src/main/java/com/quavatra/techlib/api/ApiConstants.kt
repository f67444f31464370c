/*
 * Builds endpoint addresses at compile time by joining the base URI, the controller path and the
 * endpoint name.
 */
package com.quavatra.techlib.api

object ApiConstants {
    private const val BASE_CONTROLLER = "TechPassApi/"
    private const val CONTROLLER_MAINPAGE = "${BASE_CONTROLLER}MainPage/"

    const val URI_TECHPASS_BASE_URI = "https://portal.example/"

    //mainPage
    const val URI_UYGULAMAWEBMOBILSURUM = "${URI_TECHPASS_BASE_URI}${CONTROLLER_MAINPAGE}UygulamaWebMobilSurum"
}
