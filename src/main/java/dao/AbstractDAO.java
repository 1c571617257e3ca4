/*
 * Gives data-access subclasses a MyBatis session in one of two modes, fixed by which constructor
 * was used. With a factory, each getSqlSession call opens a new auto-commit session that the
 * caller must close. With a session passed in, that same session is returned every time and
 * belongs to the caller's transaction. Before any session is returned, its executor is read by
 * reflection through DataUtils.getField, with a CachingExecutor unwrapped to its delegate, and it
 * must be a SimpleExecutor or a ReuseExecutor.
 */
package dao;

import org.apache.ibatis.executor.CachingExecutor;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.executor.ReuseExecutor;
import org.apache.ibatis.executor.SimpleExecutor;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.defaults.DefaultSqlSession;

import util.DataUtils;

public abstract class AbstractDAO {

    public enum Mode {
        AUTO_COMMIT,
        TRANSACTION
    }

    protected SqlSessionFactory sqlSessionFactory;
    protected SqlSession sqlSession;

    public AbstractDAO(SqlSessionFactory sqlSessionFactory) {
        this.sqlSessionFactory = sqlSessionFactory;
    }

    public AbstractDAO(SqlSession sqlSession) { this.sqlSession = sqlSession; }

    /**
     * The mode depends only on whether a session was passed in. A non-null sqlSession means
     * TRANSACTION, and anything else means AUTO_COMMIT.
     */
    public Mode getMode() {
        return (this.sqlSession != null) ? Mode.TRANSACTION : Mode.AUTO_COMMIT;
    }

    protected SqlSession getSqlSession() {
        // In AUTO_COMMIT mode every call opens a fresh session with autoCommit true, so the caller
        // owns it and should close it with safeClose. In TRANSACTION mode the shared session is
        // returned, and code here must not close it.
        SqlSession sqlSession = (getMode() == Mode.TRANSACTION) ? this.sqlSession : this.sqlSessionFactory.openSession(true);
        // Executors other than SimpleExecutor or ReuseExecutor (such as BatchExecutor) are
        // rejected before any statement runs; a session opened here is closed first.
        try {
            validateExecutorType(sqlSession, new Class<?>[] {SimpleExecutor.class, ReuseExecutor.class});
        } catch (RuntimeException e) {
            if (getMode() == Mode.AUTO_COMMIT) safeClose(sqlSession);
            throw e;
        }
        return sqlSession;
    }

    protected void safeClose(SqlSession sqlSession) {
        if (sqlSession != null) sqlSession.close();
    }

    /**
     * Only DefaultSqlSession can be checked, because the executor is read from its private field
     * named "executor". Any other session type raises IllegalStateException.
     */
    private void validateExecutorType(SqlSession sqlSession, Class<?>[] acceptedClasses) {
        if (!(sqlSession instanceof DefaultSqlSession))
            throw new IllegalStateException("Validation not implemented for SqlSession other than DefaultSqlSession");

        Executor executor = (Executor) DataUtils.getField(DefaultSqlSession.class, sqlSession, "executor");

        // CachingExecutor only wraps another executor, so its "delegate" field is the one that is
        // checked. Only this one level of wrapping is removed.
        if (executor instanceof CachingExecutor) {
            Executor delegate = (Executor) DataUtils.getField(CachingExecutor.class, executor, "delegate");
            validateExecutorType(delegate, acceptedClasses);
        } else {
            validateExecutorType(executor, acceptedClasses);
        }
    }

    private void validateExecutorType(Executor executor, Class<?>[] acceptedClasses) {
        for (Class<?> acceptedClass : acceptedClasses) {
            // isAssignableFrom also accepts subclasses of the listed executor classes. An empty
            // list of accepted classes would reject every executor.
            if (acceptedClass.isAssignableFrom(executor.getClass())) return;
        }
        throw new IllegalArgumentException("Illegal Executor class " + executor.getClass());
    }
}
