/*
 * Notification service started by AppsPredoActivity; all of its behaviour is inherited from
 * NotificationService.
 */
package cn.tormerio.weishang.jiazuxiong;

import cn.tormerio.apn.client.NotificationService;

public class ChatNotificationService extends NotificationService {
}
