/*
 * Keeps two shared in-memory lists of server endpoints, one for TCP and one for HTTP, backed by
 * the tracker table in the database. The lists are filled lazily from the database, the default
 * hosts in TcpConstant and a local resource array. Address responses from the server are merged in
 * through saveTrackerInfo, which adds or replaces entries in both memory and database. Callers
 * read copies of the TCP list, or HTTP hosts by index. Most public methods lock the class, so they
 * share the static lists one caller at a time.
 */
package jd.cdyjy.jimcore.core.tracker;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.R;
import jd.cdyjy.jimcore.core.dblib.CoreSQLiteOpenHelper;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.tcp.core.TTrackerGet;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;

/**
 * 配置网络地址管理
 */
public class HostTracePools {

	public static final String		TAG							= "HostTracePools";

	/** tcp 的接入点集合 */
	private static List<TbTracker> mTcpAPNs = new ArrayList<TbTracker>();
	/** http 的接入点集合 */
	private static List<TbTracker> mHttpAPNs = new ArrayList<TbTracker>();

	/**
	 * Shared comparator used to sort both lists by descending type.
	 */
	private static TrackerComparator mTrackerComparator = new TrackerComparator();

	/**
	 * 清空
	 */
	public synchronized static void clear()
	{
		mTcpAPNs.clear();
		mHttpAPNs.clear();
	}

	/**
	 * 删除上一次可达的TCP地址
	 */
	public synchronized static void deleteReachableHost()
	{
		LogUtils.d(TAG, "HostTracePools.deleteReachableHost");
		// Only the first reachable entry is removed, and the loop stops right after the removal,
		// so iteration never continues over the changed list.
		for(TbTracker entity : mTcpAPNs)
		{
			if(TbTracker.TCP_REACHABLE == entity.type)
			{
				LogUtils.d(TAG, "HostTracePools.remove.ap=" + entity.toString());
				// 数据库删除
				CoreSQLiteOpenHelper.deleteTrackerInfo(entity);

				// 内存删除
				mTcpAPNs.remove(entity);
				break;
			}
		}
	}

	/**
	 * 获取当前版本的核心版本ID
	 * @return 核心版本ID
	 */
	private static int getCurrentCoreType()
	{
		int currentCoreType = 0;

		// Maps CORE_MODE 2 to 1 and 3 to 2; any other mode gives 0.
		switch(TcpConstant.CORE_MODE)
		{
			case 2: currentCoreType = 1; break;
			case 3: currentCoreType = 2; break;
		}

		return currentCoreType;
	}

	/**
	 * 顺序从集合中 获取http地址的地址信息
	 */
	public synchronized static String getNextHost(int index)
	{
		// loadAPNs clears and rebuilds both lists, so this lazy load also resets the TCP list.
		if(mHttpAPNs.isEmpty())
		{
			loadAPNs();
		}

		if(mHttpAPNs.isEmpty())
		{
			throw new IllegalStateException("the http tracer info is error," +
					"because the list is empty then no default ip");
		}

		// An out-of-range index gives null instead of throwing; with three HTTP entries, index 3
		// returns null.
		if(index >= 0 && index < mHttpAPNs.size())
		{
			return mHttpAPNs.get(index).host;
		}

		return null;
	}

	/**
	 * 更新http的tracker的可连接的序号
	 */
	public synchronized static int getNextValidIndex(int num)
	{
		// Finds the first index at or after num whose coretype matches the mode: 1 when
		// IS_TIMLINE_MODE is set, otherwise 2. It does not load the list, so an empty list gives
		// -1.
		for(int i = num; i < mHttpAPNs.size(); i++)
		{
			TbTracker temp = mHttpAPNs.get(i);

			if(TcpConstant.IS_TIMLINE_MODE)
			{
				// IM 接口
				if(1 == temp.coretype)
				{
					return i;
				}
			}
			else{
				// 对讲接口
				if(2 == temp.coretype)
				{
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * 从集合中 遍历 tcp 的tracker 集合
	 */
	public synchronized static ArrayList<TbTracker> getTrackerTcpAPNs()
	{
		if(mTcpAPNs.isEmpty())
		{
			loadAPNs();
		}

		if(mTcpAPNs.isEmpty())
		{
			throw new IllegalStateException("the tcp tracer info is error," +
					"because the list is empty then no default host");
		}

		// A shallow copy, so callers can iterate while the shared list changes; the TbTracker
		// objects themselves are shared.
		ArrayList<TbTracker> result = new ArrayList<TbTracker>();
		result.addAll(mTcpAPNs);
		return result;
	}

	/**
	 * 判断是否为有效的tracker 地址
	 */
	public static boolean isValid(TbTracker m)
	{
		boolean res = true;
		if (m == null || TextUtils.isEmpty(m.host))
		{
			res = false;
		}
		else
		{
			// A host containing "<html>" is rejected, such as an HTML page body received in place
			// of an address.
			if (m.host.indexOf("<html>") > -1)
			{
				res = false;
			}
		}
		return res;
	}

	/**
	 * 将数据库的数据，加入到全局集合中
	 */
	private static void loadAPNs()
	{
		// Not synchronized itself; it is only called from synchronized methods that hold the class
		// lock.
		mTcpAPNs.clear();
		mHttpAPNs.clear();

		List<TbTracker> temps = CoreSQLiteOpenHelper.getTrackerInfo(getCurrentCoreType());
		if(temps != null && !temps.isEmpty())
		{
			for(TbTracker m : temps)
			{
				// Types below TheBorderOfTwoOpposingPowers go to the TCP list and all others go to
				// the HTTP list.
				if(m.type < TbTracker.TheBorderOfTwoOpposingPowers)
				{
					mTcpAPNs.add(m);
				}
				else{
					mHttpAPNs.add(m);
				}
			}
		}

		// 1、tcp 默认远程地址
		if(!TextUtils.isEmpty(TcpConstant.TCP_DEFAULT))
		{
			TbTracker defaultRemote = new TbTracker();
			defaultRemote.type = TbTracker.TCP_DEFAULT;
			defaultRemote.host = TcpConstant.TCP_DEFAULT;
			defaultRemote.port = TcpConstant.PORT_DEFAULT;
			defaultRemote.ssl = 1;
			// The default TCP entry uses coretype 0, while the HTTP default and the local entries
			// use the current core type.
			defaultRemote.coretype = 0;
			mTcpAPNs.add(defaultRemote);
		}

		// 2、http 默认远程地址
		if(!TextUtils.isEmpty(TcpConstant.HTTP_DEFAULT))
		{
			TbTracker defaultRemote = new TbTracker();
			defaultRemote.type = TbTracker.HTTP_DEFAULT;
			defaultRemote.host = TcpConstant.HTTP_DEFAULT;
			defaultRemote.https = 1;
			defaultRemote.coretype = getCurrentCoreType();
			mHttpAPNs.add(defaultRemote);
		}

		// 本地默认配置地址
		String[] localList = App.getAppContext().getResources().getStringArray(R.array.remotes_list);
		if(localList != null && localList.length > 0)
		{
			for(String temp : localList)
			{
				LogUtils.d(TAG, "local.tcp.ap=" + temp.toString());
				String[] split = temp.split(":");
				if(split != null && split.length == 2)
				{
					TbTracker host = new TbTracker();
					host.host = split[0];
					host.port = Integer.valueOf(split[1]);
					host.type = TbTracker.TCP_LOCAL;
					host.ssl = 1;
					host.coretype = getCurrentCoreType();

					mTcpAPNs.add(host);
				}
			}
		}

		// Only the TCP list is sorted here; the HTTP list keeps database order followed by its
		// default.
		if(mTcpAPNs.size() > 1)
		{
			Collections.sort(mTcpAPNs, mTrackerComparator);
		}
	}

	/**
	 * 取出当前连接成功的地址，保存到TCP集合中
	 * @param host 待判断的TrackerTCP 地址
	 * @return true 已存在 false 不存在
	 */
	public synchronized static boolean saveReachableHost(TbTracker host)
	{
		// Existence is decided by TbTracker.equals. A new host is put at index 0 and stays first
		// until the next sort. Returns true when the host was already present, in which case
		// nothing is written.
		boolean existed = false;

		// 判断是否已存在，不存在则加入
		for(TbTracker temp : mTcpAPNs)
		{
			if(temp.equals(host))
			{
				existed = true;
				break;
			}
		}

		if(!existed)
		{
			// 内容加入
			mTcpAPNs.add(0, host);

			// 数据库保存
			CoreSQLiteOpenHelper.saveTrackerInfo(host);
		}

		return existed;
	}

	/**
	 * 往HTTP 信息中保存tracker 信息
	 */
	public synchronized static void saveTrackerHTTP(TbTracker host)
	{
		if(mHttpAPNs.isEmpty())
		{
			loadAPNs();
		}

		boolean isExisted = false;

		int len = mHttpAPNs.size();
		if(len > 0)
		{
			// Walks backwards so that remove(i) does not shift entries that have not been visited
			// yet. Entries of the same type with a different host are deleted from memory and
			// database, so only the matching host remains for that type.
			for(int i = len - 1; i >=0 ; i--)
			{
				TbTracker temp = mHttpAPNs.get(i);
				if(temp.type == host.type)
				{
					if(!temp.host.equals(host.host))
					{
						mHttpAPNs.remove(i);
						// 数据库删除
						CoreSQLiteOpenHelper.deleteTrackerInfo(temp);

						continue;
					}
					else{
						isExisted = true;
					}
				}
			}
		}

		if(!isExisted)
		{
			// 数据库保存
			CoreSQLiteOpenHelper.saveTrackerInfo(host);
			mHttpAPNs.add(host);
		}

		if(mHttpAPNs.size() > 1)
		{
			Collections.sort(mHttpAPNs, mTrackerComparator);
		}
	}

	/**
	 * 保存 从分配地址接口返回的数据
	 * @return 是否可以判断有Tracker 地址集合可以使用
	 */
	public static boolean saveTrackerInfo(TTrackerGet getRes)
	{
		// Returns true whenever mLocate is non-empty, even if an exception stopped the merge.
		// False means only that the response had no data.
		if(getRes != null && getRes.mLocate != null && !getRes.mLocate.isEmpty())
		{
			try{
				// All database writes made by the TCP and HTTP saves below share this transaction.
				// An exception skips setTransactionSuccessful, so the writes are not committed,
				// but the in-memory list changes stay.
				DbHelper.db().beginTransaction();
				boolean isSaveTba = false;
				// TCP 保存 tracker
				ArrayList<LinkedTreeMap<String, Object>> tcp_locates = getRes.mLocate.get("tcp");
				if(tcp_locates != null && !tcp_locates.isEmpty())
				{
					double d = 0;
					String s = null;
					for(LinkedTreeMap<String, Object> temp : tcp_locates)
					{
						ArrayList<String> ips = (ArrayList<String>) temp.get("ips");
						// Gson stores JSON numbers as Double in LinkedTreeMap, so 443.0 becomes
						// port 443. A missing port unboxes null and ends in the catch below.
						d = (Double) temp.get("port");
						s = (String) temp.get("protocol");
						if(ips != null && !ips.isEmpty())
						{
							for(String tempip : ips)
							{
								TbTracker tracker_temp = new TbTracker();
								tracker_temp.type = TbTracker.TCP_TRACKER;
								tracker_temp.host = tempip;
								tracker_temp.port = (int) d;
								// Protocol "ssl", in any letter case, gives ssl 1; anything else
								// gives 0.
								tracker_temp.ssl = "ssl".equalsIgnoreCase(s) ? 1 : 0;
								tracker_temp.coretype = 0;

								if(HostTracePools.isValid(tracker_temp))
								{
									if(HostTracePools.saveTrackerTCP(tracker_temp))
									{
										isSaveTba = true;
									}
								}
							}
						}
					}

					// Once any new TCP tracker has been saved, the host that was reachable before
					// is dropped.
					if(isSaveTba)
					{
						HostTracePools.deleteReachableHost();
					}
				}

				// HTTP 保存 tracker
				ArrayList<LinkedTreeMap<String, Object>> http_locates = getRes.mLocate.get("web");
				if(http_locates != null && !http_locates.isEmpty())
				{
					boolean ssl = false;
					String domain = null;
					for(LinkedTreeMap<String, Object> temp : http_locates)
					{
						domain = (String) temp.get("domain");
						// A missing "https" key unboxes null and ends in the catch, which skips
						// the remaining web entries.
						ssl = (Boolean) temp.get("https");

						TbTracker tracker_temp = new TbTracker();
						tracker_temp.host = domain;
						tracker_temp.type = TbTracker.HTTP_TRACKER;
						tracker_temp.https = ssl ? 1 : 0;
						tracker_temp.coretype = getCurrentCoreType();

						if(HostTracePools.isValid(tracker_temp))
						{
							HostTracePools.saveTrackerHTTP(tracker_temp);
						}
					}
				}

				DbHelper.db().setTransactionSuccessful();
			}
			catch (Exception e)
			{
				LogUtils.e(TAG, "saveTrackerInfo.Exception=" + e.toString());
			}
			finally{
				DbHelper.db().endTransaction();
			}
		}
		else{
			return false;
		}

		return true;
	}

	/**
	 * 保存Tracker 到集合中
	 * @param host 使用的自己的APN
	 * @return true 保存成功 false 未保存(集合中已存在)
	 */
	public synchronized static boolean saveTrackerTCP(TbTracker host)
	{
		LogUtils.d(TAG, "HostTracePools.saveTrackerTCP.tracker=" + host.toString());

		// 1、内存中是否存在
		if(mTcpAPNs.isEmpty())
		{
			loadAPNs();
		}

		boolean isSave = true;
		for(TbTracker temp : mTcpAPNs)
		{
			LogUtils.d(TAG, "HostTracePools.saveTrackerTCP.本地ap=" + temp.toString());
			// Only entries with the same type and host are compared. An equal entry blocks the
			// save. The same host with a changed port or protocol is replaced. The loop breaks
			// right after the removal.
			if(temp.type != host.type)
			{
				continue;
			}

			// 同一路由
			if(!host.host.equals(temp.host))
			{
				LogUtils.d(TAG, "HostTracePools.saveTrackerTCP.不同同一IP");
				continue;
			}
			else{
				LogUtils.d(TAG, "HostTracePools.saveTrackerTCP.相同 host");
				// 同一路由，IP地址相同
				if(temp.equals(host))
				{
					LogUtils.d(TAG, "HostTracePools.saveTrackerTCP.为同一IP，不操作入库");
					isSave = false;
					break;
				}
				else{
					// 同一路由，IP地址相同，端口、协议有变化
					LogUtils.d(TAG, "HostTracePools.saveTrackerTCP.有变化，删除本地，　入新库");

					mTcpAPNs.remove(temp);

					// 数据库删除
					CoreSQLiteOpenHelper.deleteTrackerInfo(temp);
					break;
				}
			}
		}

		LogUtils.d(TAG, "HostTracePools.add=" + isSave);

		if(isSave)
		{
			// 数据库保存
			CoreSQLiteOpenHelper.saveTrackerInfo(host);

			// 内存集合保存
			mTcpAPNs.add(host);
		}

		if(mTcpAPNs.size() > 1)
		{
			Collections.sort(mTcpAPNs, mTrackerComparator);
		}

		return isSave;
	}

	/**
	 * 比较器
	 */
	private static class TrackerComparator implements Comparator<TbTracker>
	{
		@Override
		public int compare(TbTracker lhs, TbTracker rhs)
		{
			// Subtracting lhs from rhs puts higher types first; for example, types 3 and 1 sort as
			// 3 then 1.
			return rhs.type - lhs.type;
		}
	}

	/**
	 * Switches the default hosts to match the current mode, resets the HTTP index to 0 and
	 * rebuilds only the HTTP list from the database plus the new default. The TCP list is left as
	 * it is and nothing is sorted.
	 */
	public static synchronized void switchAppTracker()
	{
		// 切换默认地址
		if(TcpConstant.IS_TIMLINE_MODE)
		{
			TcpConstant.HTTP_DEFAULT = "ee1.im.example";
			TcpConstant.TCP_DEFAULT  = "ap1.ent.im.example";
		}
		else{
			TcpConstant.HTTP_DEFAULT = "web1-lite.im.example";
			TcpConstant.TCP_DEFAULT  = "ap1-lite.im.example";
		}

		// 重置 http 连接序号
		TcpConstant.HTTP_CONNECT_INDEX.set(0);

		mHttpAPNs.clear();

		List<TbTracker> temps = CoreSQLiteOpenHelper.getHttpTrackerInfo(getCurrentCoreType());
		if(temps != null && !temps.isEmpty())
		{
			for(TbTracker m : temps)
			{
				mHttpAPNs.add(m);
			}
		}

		// http 默认远程地址
		if(!TextUtils.isEmpty(TcpConstant.HTTP_DEFAULT))
		{
			TbTracker defaultRemote = new TbTracker();
			defaultRemote.type = TbTracker.HTTP_DEFAULT;
			defaultRemote.host = TcpConstant.HTTP_DEFAULT;
			defaultRemote.https = 1;
			defaultRemote.coretype = getCurrentCoreType();
			mHttpAPNs.add(defaultRemote);
		}
	}
}
