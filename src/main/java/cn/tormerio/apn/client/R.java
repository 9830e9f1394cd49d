package cn.tormerio.apn.client;

public final class R {
}
