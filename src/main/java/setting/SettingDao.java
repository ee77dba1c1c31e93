package setting;

/**
 * The DAO of the jam_setting_data table. Nothing in this build reads or writes that table yet.
 */
public interface SettingDao {
}
