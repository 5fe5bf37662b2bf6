package com.zalnedex.xxhfg.constant

object ApiConfig {
    // The server's base address, a setting read at each request.
    var BASE_URL = "https://api.example.com/"

    val requestChannel get() = BASE_URL + "app/channel"

    val requestUserDetail get() = BASE_URL + "user/detail"
}
