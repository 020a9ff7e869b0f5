package com.syratec.telecom.ac;

import com.syratec.service.VccServiceManager;
import com.syratec.service.VccServiceUtils;
import com.syratec.telecom.ac.data.ACBoardParams;
import com.syratec.telecom.ac.data.ACSysCfg;
import com.syratec.telecom.ac.interfaces.BoardOperationListener;
import com.syratec.telecom.interfaces.ChannelProvider;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Example: the board driver against the native board library (the stand-in stubs/native, or the
 * real library), found by System.loadLibrary("ac") on java.library.path. It starts the library,
 * opens board 0 of the first board type with the trunks that syratec.acboard.trunks names (T1, 24
 * timeslots), waits until the board reports it has started, shows its hardware and trunks, and
 * stops it. The board's settings are plain maps read by property name, as the driver reads its
 * configuration beans.
 */
public final class ACBoardExample {

	private ACBoardExample() {
	}

	public static void main(String[] args) throws Exception {
		// Defaults to one trunk; 0 opens the board with no trunks and bus type 1.
		int trunks = Integer.getInteger("syratec.acboard.trunks", 1);
		final List<Object> registered = new CopyOnWriteArrayList<Object>();
		final CountDownLatch started = new CountDownLatch(1);
		BoardOperationListener listener = new BoardOperationListener() {
			public void onBoardStart(ACBoard board, TdmBus.TdmBusState state) {
				System.out.println("Board started: " + board.getBoardName() + " " + state);
				started.countDown();
			}

			public void onBoardShutdown(ACBoard board) {
				System.out.println("Board shut down");
			}

			public void onBoardConnected(ACBoard board) {
			}

			public void onBoardDisconnected(ACBoard board) {
			}
		};
		ACBoard board = startBoard(trunks, listener, registered);
		// Goes on after 15 seconds even if the board never reported its start.
		if (!started.await(15, TimeUnit.SECONDS))
			System.out.println("The board did not report its start");
		// A fixed pause before the board and trunks are shown, whether or not the start was
		// reported.
		Thread.sleep(2000);
		System.out.println(board.showBoardInfo());
		for (ACTrunk trunk : board.getTrunks().values())
			System.out.println(trunk + ": " + board.getTrunkChannels(trunk.getTrunkId(), false).size()
					+ " B-channels in service");
		System.out.println(registered.size() + " channels registered with the channel provider");
		board.stop(true);
		ACDriver.shutdown();
		// The cached pool's threads are not daemons, so exit ends the JVM without waiting for them
		// to go idle.
		System.exit(0);
	}

	/**
	 * Starts the library and board 0 of the first board type with the given T1 trunks; the
	 * channels that the board registers are added to the list.
	 */
	static ACBoard startBoard(int trunks, BoardOperationListener listener, final List<Object> registered)
			throws Exception {
		// No service container here: the board asks it for the media file cache, which only
		// plays from network storage need, and gets none.
		VccServiceUtils.setServiceManagerSupplier(new VccServiceUtils.ServiceManagerSupplier() {
			public VccServiceManager getInstance() {
				return (VccServiceManager) Proxy.newProxyInstance(ACBoardExample.class.getClassLoader(),
						new Class<?>[] {VccServiceManager.class}, new InvocationHandler() {
							public Object invoke(Object proxy, Method method, Object[] args) {
								// Every call answers null, so only methods with object return
								// types may be called on this manager.
								return null;
							}
						});
			}
		});
		// The channel provider keeps the channels that the board registers.
		ACDriver.setChannelProvider((ChannelProvider) Proxy.newProxyInstance(ACBoardExample.class.getClassLoader(),
				new Class<?>[] {ChannelProvider.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// registerChannel adds its first argument; only a one-argument
						// unregisterChannel removes it.
						if (method.getName().equals("registerChannel"))
							registered.add(args[0]);
						else if (method.getName().equals("unregisterChannel") && args.length == 1)
							registered.remove(args[0]);
						Class<?> r = method.getReturnType();
						// Primitive results must not be null, which unboxing would turn into
						// NullPointerException; lists come back empty.
						return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0)
								: List.class.isAssignableFrom(r) ? new ArrayList<Object>() : null;
					}
				}));
		ACDriver.start();
		// The timer thread is a daemon and does not hold the JVM open.
		ACContext context = new ACContext(new Timer("ac-example", true), Executors.newCachedThreadPool());
		ACBoard board = ACBoard.getInstance("board-0", ACDriver.getACTrunkPack260Type(), 0, 0, listener, context);

		Map<String, Object> acBoardCfg = new HashMap<String, Object>();
		acBoardCfg.put("busType", trunks > 0 ? 2 : 1);
		acBoardCfg.put("busMasterSlaveSelection", 1);
		acBoardCfg.put("TDMBusClockSource", 1);
		acBoardCfg.put("TDMBusLocalRef", 0);
		acBoardCfg.put("TDMBusPSTNAutoClockEnable", 0);
		acBoardCfg.put("TDMBusFallbackClock", 0);
		Map<String, Object> boardCfg = new HashMap<String, Object>();
		boardCfg.put("ACBoardCfg", acBoardCfg);
		boardCfg.put("mode", 1);
		boardCfg.put("baseUDP", 4000);
		boardCfg.put("flags", 0L);
		boardCfg.put("initTimeout", 10);
		boardCfg.put("IPAddr", "127.0.0.1");
		boardCfg.put("subnetAddr", "255.0.0.0");
		boardCfg.put("gatewayAddr", "127.0.0.1");
		// A TreeMap hands the trunks over in ascending id order.
		Map<Integer, Object> trunkCfgs = new TreeMap<Integer, Object>();
		Map<Integer, List<Object>> pstnCfgs = new HashMap<Integer, List<Object>>();
		// One group map is shared by every channel of every trunk.
		Map<String, Object> group = new HashMap<String, Object>();
		group.put("name", "example");
		for (int t = 0; t < trunks; t++) {
			Map<String, Object> trunk = new HashMap<String, Object>();
			trunk.put("trunkId", t);
			trunk.put("protocol", 10); // T1 ISDN (NI-2)
			trunk.put("flags", 0L);
			trunk.put("isdnNfasGroup", -1);
			trunk.put("isdnNfasId", 0);
			// Timeslot 24 carries the D-channel, so the loop below makes B-channels 1 to 23.
			trunk.put("DCh", 24);
			trunk.put("isdnGeneralCCBehavior", 0);
			trunk.put("badCallsCount", 0);
			trunk.put("restartCount", 0);
			trunk.put("restartNetcauses", "");
			trunkCfgs.put(t, trunk);
			List<Object> channels = new ArrayList<Object>();
			for (int b = 1; b < 24; b++) {
				Map<String, Object> chan = new HashMap<String, Object>();
				chan.put("cls", 2);
				chan.put("trunk", t);
				chan.put("BChannel", b);
				// Unique across trunks because b stays below 24: trunk 1, B-channel 5 gives 29;
				// multiples of 24 stay unused.
				chan.put("chanId", t * 24 + b);
				chan.put("registerGroupValue", group);
				channels.add(chan);
			}
			pstnCfgs.put(t, channels);
		}
		ACBoardParams params = new ACBoardParams(new ACSysCfg(), boardCfg, trunkCfgs, "example", pstnCfgs, null, 1);
		params.setTdmBus(TdmBusImpl.getTdmBus(4096));

		board.start(params);
		return board;
	}
}
