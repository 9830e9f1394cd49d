/*
 * Keeps a registry of named threads in one list, locking on that list while scanning or changing
 * it. addThread stores a thread under a name that must not already be present. killThread and
 * killAll interrupt threads and drop them from the list, while removeThread only drops entries. No
 * thread is started by this class.
 */
package cn.tormerio.apn.client;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 *	ThreadPool for managing the threads. 
 *
 */

class ThreadPool {
		final XmppManager xmppManager;
		List<Thread> list;

		public ThreadPool(XmppManager manager) {
			xmppManager = manager;
			list = new ArrayList<Thread>();
		}

		/**
		 * Rejects null, empty or already-used names, so stored names stay unique. The thread is
		 * renamed to threadName before it is stored.
		 */
		public boolean addThread(String threadName, Thread thread) {
			if (threadName == null || threadName.isEmpty() || isThreadExist(threadName))
				return false;

			synchronized (list) {
				thread.setName(threadName);
				try {
					list.add(thread);
				} catch (Exception e) {
					Log.d("xxx", "add thread exception:" + e.getMessage());
					return false;
				}

			}

			return true;
		}

		public boolean isThreadExist(String threadName) {
			if (list == null || list.isEmpty())
				return false;

			synchronized (list) {
				for (Thread thread : list) {
					if (thread.getName()!=null && thread.getName().equals(threadName))
						return true;
				}
			}

			return false;
		}

		/**
		 * Interrupting only asks each thread to stop; a thread that ignores the interrupt keeps
		 * running after the list is cleared.
		 */
		public void killAll() {
			if (list == null || list.isEmpty())
				return;

			synchronized (list) {
				Log.d("xxx", "Thread List count:" + list.size());
				for (Thread thread : list) {

					try {
						thread.interrupt();
						Log.d("xxx", "Killing :" + thread.getName());
					} catch (Exception ex) {
						Log.d("xxx", ex.getMessage());
					}

				}
				list.clear();
			}
		}

		public void killThread(String threadName) {
			if (list == null || list.isEmpty())
				return;

			if (threadName.isEmpty())
				return;

			synchronized (list) {
				for (Thread thread : list) {
					if (thread.getName()!=null && thread.getName().equals(threadName)) {
						try {
							thread.interrupt();
							list.remove(thread);
						} catch (Exception ex) {
						}

						// names are unique, and the list was just modified
						break;
					}
				}
			}
		}

		public int poolSize() {
			return list.size();
		}

		/**
		 * Unlike killThread, this removes matching entries without interrupting them.
		 */
		public void removeThread(String threadName) {
			if (threadName == null || threadName.isEmpty())
				return;

			synchronized (list) {
				try{
				for (Iterator<Thread> iter = list.iterator(); iter.hasNext();) {
					Thread thread = iter.next();
					if (thread != null && thread.getName() != null && !thread.getName().isEmpty()) {
						
						if (thread.getName().equals(threadName)) {
							iter.remove();
							list.remove(thread);
						}
					}
				}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}

	}
