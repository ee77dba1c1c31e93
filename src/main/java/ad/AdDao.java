package ad;

/**
 * The DAO of the jam_ad_data table. Nothing in this build reads or writes that table yet.
 */
public interface AdDao {
}
