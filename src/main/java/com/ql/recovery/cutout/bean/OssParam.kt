package com.ql.recovery.cutout.bean

/**
 * A temporary upload grant for the object storage. endpoint is the base URL of the storage and
 * ends in "/"; a file goes to endpoint + bucket + "/" + dir + "/" + name and is then known by its
 * object path dir + "/" + name. expiration tells when the grant ends.
 */
data class OssParam(
    var endpoint: String,
    var bucket: String,
    var dir: String,
    var access_key_id: String,
    var access_key_secret: String,
    var security_token: String,
    var expiration: String
)
