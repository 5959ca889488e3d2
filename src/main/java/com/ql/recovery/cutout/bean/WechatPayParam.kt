package com.ql.recovery.cutout.bean

/**
 * Answer of order/pay/wechat. Nothing requests a WeChat payment, so no field is read.
 */
class WechatPayParam
