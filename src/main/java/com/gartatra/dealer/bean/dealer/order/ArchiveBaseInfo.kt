package com.gartatra.dealer.bean.dealer.order

import com.gartatra.dealer.bean.dealer.ServerArchiveInfo

/**
 * The vehicle data of an archive as the dealer fills it in ("baseInfo"): the archive as the server
 * keeps it, its plateNo holding the province as well.
 */
typealias ArchiveBaseInfo = ServerArchiveInfo
