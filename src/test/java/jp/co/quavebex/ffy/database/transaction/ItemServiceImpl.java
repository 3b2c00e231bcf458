/*
 * Inserts the given id into item through the injected GenericDao and throws IllegalStateException
 * when asked. The other three methods delegate to add, so only their annotations differ.
 */
package jp.co.quavebex.ffy.database.transaction;

import java.util.Arrays;

import jp.co.quavebex.ffy.database.dao.GenericDao;

public class ItemServiceImpl implements ItemService {

	private GenericDao genericDao;

	public void setGenericDao(GenericDao genericDao) {
		this.genericDao = genericDao;
	}

	public void add(int id, boolean fail) throws Exception {
		genericDao.insert("INSERT INTO item VALUES (?)", Arrays.<Object>asList(id));
		// Throwing after the insert leaves a row in the open transaction for the end action to
		// remove.
		if (fail) {
			throw new IllegalStateException("fail");
		}
	}

	public void addInSavepoint(int id, boolean fail) throws Exception {
		add(id, fail);
	}

	public void addAndClose(int id, boolean fail) throws Exception {
		add(id, fail);
	}

	public void addWithoutAutoCommitAndClose(int id, boolean fail) throws Exception {
		add(id, fail);
	}
}
