/*
 * Holds a channel response: a nullable list of isAudit, status and statusNum values.
 */
package com.zalnedex.xxhfg.bean

class ChannelBean(val data: List<Channel>?) {

    class Channel(val isAudit: Int, val status: Int, val statusNum: Int)
}
