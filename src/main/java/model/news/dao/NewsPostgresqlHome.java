/*
 * Reads and writes news rows in the PostgreSQL table news.news: counting, searching by filter or
 * id, inserting or updating, deleting, and reading or writing each row's image. Filtered queries
 * are built in two passes that must stay in step. appendFilters adds one clause per non-empty
 * filter field, and setValuesToPrepStatment then binds values in that same order and count. Each
 * method that runs SQL gets its own connection from DataUtil and closes it in finally, ignoring
 * any error from closing. Images are not bound in the row statements; dbUtil stores and loads them
 * by news id, and a single shared instance comes from getHome.
 */
package model.news.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;

import model.dao.DataUtil;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;
import util.sql.PGUtilDBFunctions;
import util.sql.UtilDBFunctions;

public class NewsPostgresqlHome extends NewsHome {

	private static final String NEWS_TABLE = "news.news";
	private static final String A_NEWS_ID_FIELD = "newsid";
	private static final String NEWS_IMAGE_FIELD = "imageOid";
	private static final String A_WHERE_ID = "newsid = ?";

	/**
	 * Opens three parentheses: the outer group, the subselect and its IN list. appendFilters
	 * closes all three after the placeholders.
	 */
	private static final String Q_WHERE_GROUPID = " and (authgroupID is null or authgroupID in (select g.authgroupID from news.newsauthgroup g where g.difgroupid in ( ";
	private static final String Q_WHERE_CATID = " and categoryID = ?";
	private static final String Q_WHERE_LNGID = " and languageID = ?";
	private static final String Q_WHERE_IMPID = " and importanceID = ?";
	private static final String Q_WHERE_INSTID = " and institutionID = ?";
	private static final String Q_WHERE_HEADLINE = " and headline = ?";
	/**
	 * Rows with a NULL pubDate always pass this filter, as do rows with a NULL startDate or
	 * expireDate in the two filters below.
	 */
	private static final String Q_WHERE_DATAPUB = " and (pubDate = ? or pubDate is null)";
	/**
	 * Keeps news whose start date is on or before the given date; the filter below keeps news not
	 * yet expired at the given date.
	 */
	private static final String Q_WHERE_DATASTR = " and (? >= startDate or startDate is null)";
	private static final String Q_WHERE_DATAEXP = " and (? <= expireDate or expireDate is null)";
	/**
	 * The four placeholders are all bound to the same pattern. upper on both sides makes the match
	 * case-insensitive.
	 */
	private static final String Q_WHERE_ALLTEXTO = " and (upper(description) like upper(?) or upper(title) like upper(?)  or upper(body) like upper(?)  or upper(url) like upper(?))";

	/**
	 * "where newsid = newsid" is a base condition, so every filter can be appended starting with
	 * "and". NewsHasImage returns only a boolean; the image bytes come from getImageDataByID.
	 */
	private static final String Q_BASE_FINDER = " select newsID as NewsID ,title as Title ,description as Description ,body as Body ,pubDate as PubDate"
			+ " ,startDate as StartDate ,expireDate as ExpireDate ,headline as Headline ,importanceID as ImportanceID ,authgroupID as AuthGroupID"
			+ " ,languageID as LanguageID ,categoryID as CategoryID ,institutionID as InstitutionID ,url as Url ,imageOid is not null as NewsHasImage from news.news where newsid = newsid";
	private static final String Q_FIND_BY_ID = Q_BASE_FINDER + " and newsid = ?";
	private static final String Q_NEXT_ID = " select max(newsID)+1 from news.news ";
	private static final String Q_COUNT = "select count(*) from news.news N where newsID = newsID ";
	/**
	 * newsID is the last column in both insert and update, so insertOrUpdate binds all 15
	 * parameters in one order for either statement.
	 */
	private static final String Q_INSERT = "insert into news.news(title,description,body,pubDate,startDate,expireDate,"
			+ "headline,importanceID,authGroupID,languageID,categoryID,institutionID,url,imageOid,newsID) "
			+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String Q_UPDATE = "update news.news set title = ?,description = ?,body = ?,pubDate = ?,startDate = ?,"
			+ "expireDate = ?,headline = ?,importanceID = ?,authGroupID = ?,languageID = ?,categoryID = ?,institutionID = ?,url = ?, imageOid = ?  where newsid = ?";
	private static final String Q_DELETE = "delete from news.news where newsid = ?";

	private static UtilDBFunctions dbUtil = PGUtilDBFunctions.getInstance();

	private static NewsPostgresqlHome instance = null;

	/**
	 * The method is synchronized, so only one thread at a time runs the null check, and a single
	 * instance is created and shared.
	 */
	public static synchronized NewsPostgresqlHome getHome() {
		if (instance == null) {
			synchronized (NewsPostgresqlHome.class) {
				if (instance == null) {
					synchronized (NewsPostgresqlHome.class) {
						instance = new NewsPostgresqlHome();
					}
				}
			}
		}
		return instance;
	}

	/**
	 * Clauses are added in a fixed order, and setValuesToPrepStatment binds in that order. A
	 * filter added here must be added there in the same position.
	 */
	private String appendFilters(NewsData filter, String sqlStm) {
		StringBuffer query = new StringBuffer(sqlStm);
		if (filter.getAuthGroupID() != null && !filter.getAuthGroupID().equals("")) {
			// one placeholder per comma-separated group id
			String[] groupIDs = filter.getAuthGroupID().split(",");
			StringBuffer marks = new StringBuffer();
			// Placeholders follow split(","), which drops trailing empty entries. For example,
			// "3,7," gives two entries and the text "in ( ?,?)))".
			for (int i = 0; i < groupIDs.length; i++) {
				marks.append(i == 0 ? "?" : ",?");
			}
			query.append(Q_WHERE_GROUPID + marks + "))" + ")");
		}
		if (filter.getCategoryID() != null && !filter.getCategoryID().equals("")) {
			query.append(Q_WHERE_CATID);
		}
		if (filter.getLanguageID() != null && !filter.getLanguageID().equals("")) {
			query.append(Q_WHERE_LNGID);
		}
		if (filter.getImportanceID() != null && !filter.getImportanceID().equals("")) {
			query.append(Q_WHERE_IMPID);
		}
		if (filter.getInstitutionID() != null && !filter.getInstitutionID().equals("")) {
			query.append(Q_WHERE_INSTID);
		}
		if (filter.getHeadline() != null && !filter.getHeadline().equals("")) {
			query.append(Q_WHERE_HEADLINE);
		}
		if (filter.getPubDate() != null && !filter.getPubDate().equals("")) {
			query.append(Q_WHERE_DATAPUB);
		}
		if (filter.getStartDate() != null && !filter.getStartDate().equals("")) {
			query.append(Q_WHERE_DATASTR);
		}
		if (filter.getExpireDate() != null && !filter.getExpireDate().equals("")) {
			query.append(Q_WHERE_DATAEXP);
		}
		if (filter.getTextToFilter() != null && !filter.getTextToFilter().equals("")) {
			query.append(Q_WHERE_ALLTEXTO);
		}
		return query.toString();
	}

	/**
	 * Returns 0 if the count query yields no row.
	 */
	@Override
	public long countAllNews(NewsData filter) throws SQLException {
		long res = 0;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			String query = appendFilters(filter, Q_COUNT);
			prepStat = conn.prepareStatement(query);
			setValuesToPrepStatment(filter, prepStat);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = resSet.getLong(1);
			}
		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable t) {
				;
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
				;
			}
		}

		return res;
	}

	@Override
	public void deleteRecord(Integer newsID) throws SQLException {

		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_DELETE);
			prepStat.setInt(1, newsID.intValue());
			prepStat.executeUpdate();

		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable t) {
				;
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
				;
			}
		}

	}

	@Override
	public ArrayList<NewsData> findByFilter(NewsData filter, OrderByClause discOrderBy) throws SQLException {
		ArrayList<NewsData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			String runQuery = appendFilters(filter, Q_BASE_FINDER);
			// Ordering is applied to the complete filtered query. When discOrderBy is null, rows
			// come back in no set order.
			if (discOrderBy != null) {
				runQuery = discOrderBy.prepareQuery(runQuery);
			}
			prepStat = conn.prepareStatement(runQuery);
			setValuesToPrepStatment(filter, prepStat);
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable t) {
				;
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
				;
			}
		}
		return res;
	}

	/**
	 * Returns null when no row has this id.
	 */
	@Override
	public NewsData findByID(Integer newsID) throws SQLException {
		NewsData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			String query = Q_FIND_BY_ID;
			prepStat = conn.prepareStatement(query);
			prepStat.setInt(1, newsID.intValue());
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = (NewsData) curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable t) {
				;
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
				;
			}
		}
		return res;
	}

	@Override
	public byte[] getImageDataByID(String newsID) throws SQLException {
		byte[] res = null;
		Connection conn = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			res = dbUtil.getBlobByID(conn, NEWS_TABLE, A_NEWS_ID_FIELD, newsID, NEWS_IMAGE_FIELD);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
				;
			}
		}
		return res;
	}

	/**
	 * A non-empty newsID means update, and a null or empty one means insert with a new id from
	 * nextID. The method is synchronized, so nextID and the insert run as one step for calls
	 * through this method.
	 */
	@Override
	public synchronized void insertOrUpdate(NewsData newsData) throws SQLException {
		boolean isUpdate = ((newsData.getNewsID() != null) && (!newsData.getNewsID().equals("")));
		String query = isUpdate ? Q_UPDATE : Q_INSERT;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(query);
			int pos = 1;
			// This condition is the same as !isUpdate. The id is stored back into newsData, so
			// after an insert the caller can read the new id.
			if ((!isUpdate) && ((newsData.getNewsID() == null) || (newsData.getNewsID().equals("")))) {
				newsData.setNewsID("" + nextID());
			}
			// The update always sets imageOid to NULL. When no new image is given and clearImage
			// is "false", the stored image is read first so it can be written back below. Any
			// other clearImage value, including null, leaves the image removed.
			if ((isUpdate) && (newsData.getImage() == null) && (newsData.getClearImage() != null)
					&& (newsData.getClearImage().equalsIgnoreCase("false"))) {
				newsData.setImage(getImageDataByID(newsData.getNewsID()));
			}
			prepStat.setString(pos++, newsData.getTitle());
			prepStat.setString(pos++, newsData.getDescription());
			prepStat.setString(pos++, newsData.getBody());
			// Dates must be in dd-MM-yyyy form. Text that does not parse, like a non-numeric id
			// below, is stored as NULL without any error.
			setStringToPstm(pos++, prepStat, newsData.getPubDate(), Types.TIMESTAMP);
			setStringToPstm(pos++, prepStat, newsData.getStartDate(), Types.TIMESTAMP);
			setStringToPstm(pos++, prepStat, newsData.getExpireDate(), Types.TIMESTAMP);
			prepStat.setString(pos++, newsData.getHeadline());
			setStringToPstm(pos++, prepStat, newsData.getImportanceID(), Types.INTEGER);
			setStringToPstm(pos++, prepStat, newsData.getAuthGroupID(), Types.INTEGER);
			setStringToPstm(pos++, prepStat, newsData.getLanguageID(), Types.INTEGER);
			setStringToPstm(pos++, prepStat, newsData.getCategoryID(), Types.INTEGER);
			setStringToPstm(pos++, prepStat, newsData.getInstitutionID(), Types.INTEGER);
			prepStat.setString(pos++, newsData.getUrl());
			// the image is written separately once the row exists
			prepStat.setNull(pos++, Types.INTEGER);
			// A newsID that is not a whole number throws NumberFormatException here, after any
			// image has already been read.
			prepStat.setInt(pos++, Integer.parseInt(newsData.getNewsID()));
			prepStat.execute();
			// The blob is written only after the row exists, because putBlobByID locates the row
			// by newsID. commit is called only on this path.
			if (newsData.getImage() != null) {
				dbUtil.putBlobByID(conn, NEWS_TABLE, A_NEWS_ID_FIELD, newsData.getNewsID(), NEWS_IMAGE_FIELD,
						newsData.getImage());
				conn.commit();
			}
		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable t) {
				;
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
				;
			}
		}
	}

	/**
	 * Returns max(newsID)+1 from the table; insertOrUpdate is synchronized, so two of its inserts
	 * never take the same value. On an empty table max is NULL, and getLong returns 0.
	 */
	public long nextID() throws SQLException {
		long res = 0;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = DataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_NEXT_ID);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = resSet.getLong(1);
			}
		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable t) {
				;
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
				;
			}
		}

		return res;
	}

	/**
	 * A null or empty value binds SQL NULL of the given type. Only BIGINT, INTEGER, FLOAT and
	 * TIMESTAMP are converted; a non-empty value of any other type leaves the parameter unbound.
	 * For example, "abc" with INTEGER becomes NULL.
	 */
	private void setStringToPstm(int pos, PreparedStatement pStm, String value, int sqlType) throws SQLException {
		try {
			if (value != null && !value.equals("")) {
				switch (sqlType) {
				case Types.BIGINT:
					pStm.setLong(pos, Long.parseLong(value));
					break;
				case Types.INTEGER:
					pStm.setInt(pos, Integer.parseInt(value));
					break;
				case Types.FLOAT:
					pStm.setFloat(pos, Float.parseFloat(value));
					break;
				case Types.TIMESTAMP:
					pStm.setTimestamp(pos, DateConverter.stringToTimestamp(value, "dd-MM-yyyy"));
					break;

				}
			} else {
				pStm.setNull(pos, sqlType);
			}
		} catch (NumberFormatException nfe) {
			pStm.setNull(pos, sqlType);
		} catch (ParseException par) {
			pStm.setNull(pos, sqlType);
		}
	}

	/**
	 * Each bind here must match one placeholder from appendFilters, in the same order. A mismatch
	 * shifts every later value or leaves a parameter unbound.
	 */
	private void setValuesToPrepStatment(NewsData filter, PreparedStatement prepStat) throws SQLException {
		int pos = 1;
		if (filter.getAuthGroupID() != null && !filter.getAuthGroupID().equals("")) {
			for (String groupID : filter.getAuthGroupID().split(",")) {
				// Entries are trimmed before parsing, so "3, 7" binds 3 and 7. An empty middle
				// entry, as in "3,,7", binds NULL.
				setStringToPstm(pos++, prepStat, groupID.trim(), Types.INTEGER);
			}
		}
		if (filter.getCategoryID() != null && !filter.getCategoryID().equals("")) {
			setStringToPstm(pos++, prepStat, filter.getCategoryID(), Types.INTEGER);
		}
		if (filter.getLanguageID() != null && !filter.getLanguageID().equals("")) {
			setStringToPstm(pos++, prepStat, filter.getLanguageID(), Types.INTEGER);
		}
		if (filter.getImportanceID() != null && !filter.getImportanceID().equals("")) {
			setStringToPstm(pos++, prepStat, filter.getImportanceID(), Types.INTEGER);
		}
		if (filter.getInstitutionID() != null && !filter.getInstitutionID().equals("")) {
			setStringToPstm(pos++, prepStat, filter.getInstitutionID(), Types.INTEGER);
		}
		if (filter.getHeadline() != null && !filter.getHeadline().equals("")) {
			// Headline is compared exactly, as a plain string, with no type conversion.
			prepStat.setString(pos++, filter.getHeadline());
		}
		if (filter.getPubDate() != null && !filter.getPubDate().equals("")) {
			setStringToPstm(pos++, prepStat, filter.getPubDate(), Types.TIMESTAMP);
		}
		if (filter.getStartDate() != null && !filter.getStartDate().equals("")) {
			setStringToPstm(pos++, prepStat, filter.getStartDate(), Types.TIMESTAMP);
		}
		if (filter.getExpireDate() != null && !filter.getExpireDate().equals("")) {
			setStringToPstm(pos++, prepStat, filter.getExpireDate(), Types.TIMESTAMP);
		}
		if (filter.getTextToFilter() != null && !filter.getTextToFilter().equals("")) {
			// The text is wrapped in % on both sides, so "rain" matches any of the four columns
			// that contain it.
			String texto = "%" + filter.getTextToFilter() + "%";
			prepStat.setString(pos++, texto);
			prepStat.setString(pos++, texto);
			prepStat.setString(pos++, texto);
			prepStat.setString(pos++, texto);
		}
	}
}
