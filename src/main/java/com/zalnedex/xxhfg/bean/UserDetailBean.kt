/*
 * Holds a user-detail response's data: member_time, login_num and is_tourist for one user.
 */
package com.zalnedex.xxhfg.bean

class UserDetailBean(val data: User) {

    class User(val member_time: String?, val login_num: Int, val is_tourist: Int)
}
