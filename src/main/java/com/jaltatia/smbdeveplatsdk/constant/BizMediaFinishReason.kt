package com.jaltatia.smbdeveplatsdk.constant

/**
 * 播放结束原因
 * */
object BizMediaFinishReason {
    /**
     * TimeOut
     */
    const val TimeOut = 0
    /**
     * 鉴权失败
     */
    const val AuthFailed = 1
    /**
     * 错误
     */
    const val Error = 2
    /**
     * 接口错误
     */
    const val DeviceInterError = 3
    /**
     * 影音库不支持
     */
    const val UnSupportFormat = 4
    /**
     * 请求频繁
     */
    const val TooManyRequests = 5
    /**
     * 设备不可用 停止播放
     */
    const val ServiceUnavailable = 6

    /**
     * 过后台，停止播放
     */
    const val Paused = 7
    /**
     * 过中台，连接数超限
     */
    const val TooManyClient = 8
    /**
     * 带宽不足
     */
    const val InsufficientBandwidth = 9
    /**
     * 存储空间不足
     */
    const val StorageErrors = 10
    /**
     * 已超出数据最大范围
     */
    const val RangeExceeded = 11
    /**
     * 正常
     */
    const val Normal = 12
    /**
     * 查询录像存储错误
     */
    const val SearchVideoStorageError = 13
    /**
     * 设备离线
     */
    const val DeviceOffline = 14
    /**
     * 未绑定设备
     */
    const val DeviceUnbind = 15
    /**
     * 无互联网连接
     */
    const val NoInternetConnection = 16
    /**
     * 不允许蜂窝移动网络
     */
    const val NotAllowCelluar = 17
    /**
     * 流量提醒
     */
    const val CellularUsageRemind = 18
    /**
     * 时间超限
     */
    const val OverTimeLimit = 19
    /**
     * 系统锁定
     */
    const val SysLocked = 20
    /**
     * 无效通道
     */
    const val InvalidChannel = 21
    /**
     * 不支持的视频编码类型
     */
    const val UnSupportVideoCodecType = 22
    /**
     * 参数错误
     */
    const val ParameterError = 23
    /**
     * 请求频繁
     */
    const val FrequentRequest = 24
    /**
     * 服务器内部错误
     */
    const val ServerInternalError = 25
    /**
     * 服务器权限被拒绝
     */
    const val ServerPermissionDenied = 26
    /**
     * 请求时间过长
     */
    const val RequestTimeout = 27
    /**
     * 设备权限被拒绝
     */
    const val DevicePermissionDenied = 28
    /**
     * Token失效
     */
    const val TokenExpired = 29
    /**
     * 设备id无效
     */
    const val DeviceIdNotExist = 30
    /**
     * 分享过期
     */
    const val ShareExpired = 31
    /**
     * 设备异常
     */
    const val DeviceException = 32
    /**
     * 会话失效
     */
    const val SessionUnavailable = 33
    /**
     * 父空间fileId已满
     */
    const val GreeterFileIdFull = 34
    /**
     * 鉴权失败
     */
    const val Authentication = 35
    /**
     * 录像索引请求失败
     */
    const val CsIndexReq = 36
    /**
     * 录像索引Resp失败
     */
    const val CsIndexResp = 37
    /**
     * 录像请求鉴权Req失败
     */
    const val CsDecryptReq = 38
    /**
     * 录像请求鉴权Resp失败
     */
    const val CsDecryptResp = 39
    /**
     * 录像播放解密初始化失败
     */
    const val CsSegInitErr = 40
    /**
     * 非法的segMedia
     */
    const val CsSegMediaErr = 41
    /**
     * 录像无码流
     */
    const val CsNoStream = 42
    /**
     * 不支持录像解密
     */
    const val CsDecryptNotSupport = 43
    /**
     * 300
     */
    const val CsSeg3xx = 44
    /**
     * 403
     */
    const val CsSeg403 = 45
    /**
     * 404
     */
    const val CsSeg404 = 46
    /**
     * 400 400-499
     */
    const val CsSeg4xx = 47
    /**
     * 503
     */
    const val CsSeg503 = 48
    /**
     * 500 500-599
     */
    const val CsSeg5xx = 49
    /**
     * 视频decrypt失败
     */
    const val DecryptError = 50
    /**
     * 分享禁用
     */
    const val ShareDisabled = 51
    /**
     * 版本过低
     */
    const val LowVersion = 52
    /**
     * 上传文件大小错误
     */
    const val WrongFileSize = 53
    /**
     * 存储媒体未找到
     */
    const val NoStorageMedia = 54
    /**
     * 过中台，连接vip桌面数超限，轮询
     */
    const val TooManyVipWindows = 55
    /**
     * 过中台，连接vip客户端数超限，轮询
     */
    const val TooManyVipClients = 56
    /**
     * 设备：relay lifetime expired
     */
    const val RelayLifetimeExpired = 57
    /**
     * 设备：channel talk busy
     */
    const val ChannelTalkBusy = 58

    /**
     * 设备推流异常
     */
    const val StreamException = 59
    /**
     *
     预览路数超限、连接数超限
     */
    const val PreviewNumLimited = 60
    /**
     *
     播放时禁止搜索事件
     */
    const val ForbidSearchEventWhenPlaying = 61
    /**
     * 暂停失败，api返回错误
     */
    const val ErrorWhenPause = 62
    /**
     * 获取url失败
     */
    const val GetUrlFail = 63
    /**
     * 无码流
     */
    const val NoStream = 64
    /**
     * 服务不可用（中台服务未开通）
     */
    const val ServiceOffline = 65
    /**
     * 调用handDownload获取的fileId不存在
     */
    const val NotFoundStorage = 66
    /**
     * 设备已解绑媒体服务器
     */
    const val DeviceUnbindMediaServer = 67
    /**
     * 权限被拒绝
     */
    const val PermissionDeny = 68
    /**
     * 设备不支持录像推流拉流
     */
    const val PlaybackNotSupportIPC = 69
    /**
     * 服务未授权
     */
    const val ServiceUnauthorized = 70
    /**
     * 无预览权限
     */
    const val NoPreviewPermission = 71
    /**
     * 设备语音忙
     */
    const val DeviceVoiceBusy = 72
    /**
     * 设备不支持操作
     */
    const val DeviceUnSupportOperation = 73
    /**
     * 未开通增值服务
     */
    const val AddDeviceServiceOffline = 74
    /**
     * 余额不足
     */
    const val InsufficientBalance = 75
    /**
     * 增值服务已过期
     */
    const val TimeExpired = 76

    /**
     * 设备低功耗休眠
     */
    const val LowPowerDormant = 77
    /**
     * 设备低功耗唤醒中
     */
    const val LowPowerWakingUp = 78
    /**
     * None
     */
    const val None = -1
}
