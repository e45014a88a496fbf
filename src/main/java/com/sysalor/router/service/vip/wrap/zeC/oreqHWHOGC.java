package com.sysalor.router.service.vip.wrap.zeC;

/**
 * String holder read by MessageDaoImpl: the message table's file-path column.
 */
public final class oreqHWHOGC {
    public static final String vjoMjIfJisKevOR = "msg_file_path";

    private oreqHWHOGC() {
    }
}
