package com.evsarex.engine.record;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.core.GameDataService;
import com.evsarex.engine.core.GameEngine;
import com.evsarex.engine.debug.DebugConfig;
import com.evsarex.framework.persistence.Loadable;
import com.evsarex.framework.persistence.Restorable;
import com.evsarex.platform.asset.RecordStore;
import com.evsarex.platform.entry.Application;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * <p>
 * 游戏数据记录的封装。首先尝试从记录里读出数据，如果记录没有数据，那么使用当前的数据，然后再存入记录中。
 * </p>
 * <p>
 * 因此本类在构造时就完成了“读档”过程，若还没有记录，则会执行存档过程。
 * 在“调试模式”下，还会从资源中复制记录，或把记录另存一份。
 * </p>
 */
public abstract class GameRecord implements IDisposable, Loadable, Restorable {

	/**
	 * <p>
	 * 该类的构造函数将执行初始化，读档或者存档。
	 * </p>
	 */
	public GameRecord() {
		// 游戏数据管理类使用得比较频繁，这里在一开始就先保存了它。
		gameData = GameEngine.getDataService();
		// 同样，应用平台类也经常需要使用，因此这里也预先存储了它。
		application = gameData.getApplication();
		// 将自身注册到游戏数据管理类中。
		gameData.addRestorable(this);
		// 首次加载或者创建记录。
		loadOrSave();
	}

	/**
	 * <p>
	 * 该函数封装了“尝试从游戏记录读档”的过程，如果还没有记录，那么会自动进入存档过程。
	 * </p>
	 */
	public void loadOrSave() {
		// 如果还没有记录，那么要执行存档操作；读不出的记录保持原样。
		// hasRecord looks under this record's name, which loadRecord has just opened.
		if (!loadRecord() && !RecordStore.hasRecord(gameData.getGameArchiveRecordID())) {
			// Saving when there is no record writes the current in-memory data, so the next
			// start finds a record under this ID.
			saveRecord();
		}
	}

	/**
	 * <p>
	 * 子类都需要在加载或者存档时提供记录名，因此它们需要实现该函数。
	 * </p>
	 * 
	 * @return 返回当前的记录名，不同记录文件中有不同的记录文件名。
	 */
	protected abstract String getRecordName();

	/**
	 * <p>
	 * 执行从游戏记录读档的操作，其中若记录读取失败，那么会进行“调试模式”下的复制游戏记录操作。
	 * </p>
	 * 
	 * @return 返回读档是否成功的结果，true表示执行成功，false表示执行失败
	 */
	public boolean loadRecord() {
		// 该函数的执行结果。
		boolean loadResult = false;
		// 当前的记录ID。
		short recordID = gameData.getGameArchiveRecordID();

		// Any exception, including one thrown by load, is printed and reported as a failed load;
		// loadOrSave then saves only if no record exists.
		try {
			// 打开记录。
			RecordStore.open(getRecordName());
			// 尝试读取记录。
			byte[] recordData = RecordStore.readRecord(recordID);
			// 结束本次记录操作。
			RecordStore.flush();

			// 如果记录数据不存在，那么要判断是否需要从资源中复制记录数据。
			if (recordData == null) {
				// 调试模式下，从资源中复制游戏记录。
				if (DebugConfig.debugMode) {
					// The asset file name is the record ID followed by the record name, matching
					// the name saveRecord writes in debug mode.
					recordData = application.loadFile("/record/",
							(recordID + getRecordName()));
				}

				// 如果记录还是不存在，那么就得直接返回了，这里接下来的读档操作是不能执行的。
				if (recordData == null) {
					// Returns false here, so the caller will save the current data instead of
					// reading.
					return loadResult;
				}
			}

			ByteArrayInputStream arrayStream = new ByteArrayInputStream(recordData);
			DataInputStream inputStream = new DataInputStream(arrayStream);

			// load must consume exactly what save produced, in the same order, or later fields
			// will be misread.
			load(inputStream);

			inputStream.close();
			arrayStream.close();

			// 标记读档成功。
			loadResult = true;
		} catch (Exception e) {
			// 输出异常到控制台。
			e.printStackTrace();
		}

		// Only reaches true when load finished without throwing.
		return loadResult;
	}

	@Override
	public void dispose() {
		// After dispose both fields are null, so loadRecord and saveRecord would fail with an
		// exception that the catch blocks print.
		gameData = null;
		application = null;
	}

	/**
	 * <p>
	 * 游戏记录存档流程的执行方法。
	 * </p>
	 */
	public final void saveRecord() {
		// 当前的记录ID号。
		short recordID = gameData.getGameArchiveRecordID();

		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream dataOut = new DataOutputStream(outputStream);

			// The whole record is serialized into memory first, so the store is only opened once
			// the bytes are complete.
			save(dataOut);

			byte[] writtenData = outputStream.toByteArray();

			// 将游戏数据保存到记录中去。
			RecordStore.open(getRecordName());

			// The record is written under the same ID that loadRecord reads, taken from the data
			// service each time.
			RecordStore.writeRecord(recordID, writtenData, writtenData.length);

			RecordStore.flush();

			dataOut.close();
			outputStream.close();

			// 将游戏记录数据在调试模式下，保存到游戏资源记录文件中去。
			if (DebugConfig.debugMode) {
				StringBuilder fileName = new StringBuilder();

				fileName.append(recordID).append(getRecordName());

				// Debug copy uses the same "/record/" folder and ID-plus-name file name that
				// loadRecord copies back from assets.
				application.saveFile("/record/", fileName.toString(),
						writtenData);

				fileName.delete(0, fileName.length());
			}
		} catch (Exception e) {
			// 输出异常到控制台。
			e.printStackTrace();
		}
	}

	/**
	 * 游戏数据管理类。
	 */
	protected GameDataService gameData;

	protected Application application;
}
