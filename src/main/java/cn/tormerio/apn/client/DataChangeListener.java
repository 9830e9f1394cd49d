/*
 * Single-method callback that receives one Object when a change is announced.
 */
package cn.tormerio.apn.client;

public interface DataChangeListener {
    public void actionPerform(Object obj);
}
