package com.ql.recovery.cutout.model.dao

import androidx.room.Dao

/**
 * Access to the file table. Nothing queries it yet.
 */
@Dao
interface PicDao
