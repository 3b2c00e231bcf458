/*
 * Declares the methods that the transaction tests call through the framework. Each carries a
 * TransactionControl annotation, so the same insert runs under a different start and end
 * behaviour. The implementation only inserts an id and may throw, so the outcome depends on the
 * annotation alone.
 */
package jp.co.quavebex.ffy.database.transaction;

import static jp.co.quavebex.ffy.database.transaction.TransactionEndIndicate.CTL_CLOSE;
import static jp.co.quavebex.ffy.database.transaction.TransactionEndIndicate.CTL_EXCEPTION_ROLLBACK;
import static jp.co.quavebex.ffy.database.transaction.TransactionEndIndicate.CTL_EXCEPTION_ROLLBACK_SAVEPOINT;
import static jp.co.quavebex.ffy.database.transaction.TransactionEndIndicate.CTL_NO_EXCEPTION_COMMIT;
import static jp.co.quavebex.ffy.database.transaction.TransactionStartIndicate.CTL_NONE;
import static jp.co.quavebex.ffy.database.transaction.TransactionStartIndicate.CTL_SET_AUTOCOMMIT_FALSE;
import static jp.co.quavebex.ffy.database.transaction.TransactionStartIndicate.CTL_SET_SAVEPOINT;

/** a user's service: inserts an item, then fails when asked */
public interface ItemService {

	/**
	 * No start action is taken; the two end actions split by outcome, rolling back on an exception
	 * and committing on normal return.
	 */
	@TransactionControl(start = CTL_NONE, end = { CTL_EXCEPTION_ROLLBACK, CTL_NO_EXCEPTION_COMMIT })
	void add(int id, boolean fail) throws Exception;

	/**
	 * Work done after the savepoint is undone on an exception, and work done before it is kept.
	 */
	@TransactionControl(start = CTL_SET_SAVEPOINT, end = CTL_EXCEPTION_ROLLBACK_SAVEPOINT)
	void addInSavepoint(int id, boolean fail) throws Exception;

	/**
	 * The test expects close to undo the insert even when the call succeeds.
	 */
	@TransactionControl(start = CTL_NONE, end = CTL_CLOSE)
	void addAndClose(int id, boolean fail) throws Exception;

	/**
	 * Auto-commit is turned off at start, so the insert stays uncommitted until close.
	 */
	@TransactionControl(start = CTL_SET_AUTOCOMMIT_FALSE, end = CTL_CLOSE)
	void addWithoutAutoCommitAndClose(int id, boolean fail) throws Exception;
}
