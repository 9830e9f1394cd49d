/*
 * A class with no fields whose only member is an empty private init method.
 */
package cn.tormerio.apn.client;

public class MessageDBWrapper {

    private void init(){
        
    }

}
