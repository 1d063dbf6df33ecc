-- The database the app ships (GKDB). .ci/make_db.sh builds it with sqlite3 and writes it to
-- src/main/assets as GKDB128BitEncr.001-.005, the chunks DatabaseHelper.copyDatabaseFromAssets reads.
-- Flags are 'Y'/'N' text; when_updated is epoch milliseconds; ids come from the gk_id sequences.
-- gk_shopping_list_item, gk_aisle_order and gk_list_price_history carry the owning list's id in _id,
-- and gk_recipe shares its _id with its list.

PRAGMA user_version = 4;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- One row of settings; every update has no where clause.
CREATE TABLE gk_app (
	version TEXT,
	taxable TEXT,
	taxable_rate REAL,
	spl_taxable_rt REAL,
	spl_taxable_rt2 REAL,
	poll_interval INTEGER,
	target_view TEXT,
	merchant_data_timestamp INTEGER,
	last_import_dt INTEGER,
	last_export_dt INTEGER,
	license_status TEXT,
	previously_licensed TEXT,
	sync_enabled TEXT,
	sync_user_id TEXT,
	sync_user_id_1 TEXT,
	new_sync_update TEXT,
	sync_status TEXT,
	search_default_setting TEXT,
	default_list_id INTEGER,
	user_location TEXT,
	detect_proximity TEXT,
	authorized TEXT,
	list_exporting_enabled TEXT,
	list_importing_enabled TEXT,
	export_error_comment TEXT,
	import_error_comment TEXT,
	accept_terms TEXT,
	currency_id INTEGER,
	global_seq_id INTEGER,
	default_weight_unit TEXT
);

-- One row of id sequences; a new row takes the sequence + 1.
CREATE TABLE gk_id (
	item_id_user_seq INTEGER,
	category_id_user_seq INTEGER,
	sub_category_id_user_seq INTEGER,
	merchant_id_user_seq INTEGER,
	list_id_user_seq INTEGER,
	aisle_order_id_user_seq INTEGER
);

-- Aisles. 1-24 are built in; 24 holds the user's own items and is not listed as an aisle.
CREATE TABLE gk_category (
	_id INTEGER PRIMARY KEY,
	name TEXT,
	custom TEXT,
	image_name TEXT,
	sort_order INTEGER,
	deleted TEXT DEFAULT 'N',
	when_updated INTEGER,
	user_modified TEXT DEFAULT 'N',
	is_updated TEXT DEFAULT 'N'
);

CREATE TABLE gk_sub_category (
	_id INTEGER PRIMARY KEY,
	name TEXT,
	category_id INTEGER,
	custom TEXT,
	branch_open TEXT DEFAULT 'Y',
	sort_order INTEGER,
	image TEXT,
	when_updated INTEGER,
	user_modified TEXT DEFAULT 'N',
	is_updated TEXT DEFAULT 'N'
);

-- The catalogue and the user's items; a row is keyed by _id, category_id and sub_category_id.
CREATE TABLE gk_item (
	_id INTEGER,
	name TEXT,
	category_id INTEGER,
	sub_category_id INTEGER,
	price REAL DEFAULT 0,
	size REAL,
	unit_id INTEGER,
	brand_item_unit_id INTEGER,
	taxable TEXT DEFAULT 'N',
	taxable2 TEXT DEFAULT 'N',
	taxable3 TEXT DEFAULT 'N',
	generic TEXT DEFAULT 'Y',
	generic_unit_type TEXT,
	fav TEXT DEFAULT 'N',
	custom TEXT DEFAULT 'N',
	barcode_type TEXT,
	barcode_value TEXT,
	has_photo TEXT DEFAULT 'N',
	photo_location TEXT,
	deleted TEXT DEFAULT 'N',
	user_modified TEXT DEFAULT 'N',
	setting1 TEXT,
	setting2 TEXT,
	sync_item_id INTEGER,
	when_updated INTEGER,
	is_updated TEXT DEFAULT 'N'
);

-- list_type is 'Merchant', 'Generic' or 'Recipe'.
CREATE TABLE gk_shopping_list (
	_id INTEGER PRIMARY KEY,
	merchant_id INTEGER,
	recipe_id INTEGER,
	name TEXT,
	list_type TEXT,
	card_id INTEGER,
	aisle_order_id INTEGER,
	export_list_enabled TEXT,
	sync_list TEXT,
	sync_list_id INTEGER,
	deleted TEXT DEFAULT 'N',
	image_location TEXT,
	when_updated INTEGER,
	is_updated TEXT DEFAULT 'N'
);

-- An item on a list (_id = list id); deleted rows make the list's history.
CREATE TABLE gk_shopping_list_item (
	_id INTEGER,
	item_id INTEGER,
	category_id INTEGER,
	sub_category_id INTEGER,
	quantity REAL DEFAULT 1,
	note TEXT,
	checked TEXT DEFAULT 'N',
	deleted TEXT DEFAULT 'N',
	unit_price REAL DEFAULT 0,
	coupon TEXT DEFAULT 'N',
	coupon_type_id INTEGER,
	coupon_type_value REAL,
	exp_date TEXT,
	when_updated INTEGER,
	is_updated TEXT DEFAULT 'N'
);

-- A list's aisle order and visibility (_id = list id, one row per category).
CREATE TABLE gk_aisle_order (
	_id INTEGER,
	category_id INTEGER,
	position INTEGER,
	aisle_open TEXT DEFAULT 'Y',
	show_aisle TEXT DEFAULT 'Y',
	when_updated INTEGER,
	is_updated TEXT DEFAULT 'N'
);

-- A recipe, sharing _id with its list.
CREATE TABLE gk_recipe (
	_id INTEGER PRIMARY KEY,
	name TEXT,
	directions TEXT,
	preparation_time TEXT,
	serving_size REAL,
	recipe_url TEXT,
	recipe_photo_1 TEXT,
	recipe_photo_2 TEXT,
	recipe_icon_location TEXT,
	when_updated INTEGER,
	is_updated TEXT DEFAULT 'N'
);

-- Stores; has_icon 'Y': icon_name is the stock icon, downloaded and stored under that name; otherwise a file.
CREATE TABLE gk_merchant (
	_id INTEGER PRIMARY KEY,
	name TEXT,
	has_icon TEXT DEFAULT 'N',
	custom TEXT DEFAULT 'N',
	icon_name TEXT,
	merchant_url TEXT,
	flyer_url TEXT,
	phone INTEGER,
	note TEXT,
	barcode_type TEXT,
	barcode_value TEXT,
	barcode_type_id INTEGER,
	merchant_location TEXT,
	user_modified TEXT DEFAULT 'N',
	when_updated INTEGER,
	is_updated TEXT DEFAULT 'N'
);

-- An item's list price by date (_id = list id).
CREATE TABLE gk_list_price_history (
	_id INTEGER,
	item_id INTEGER,
	category_id INTEGER,
	sub_category_id INTEGER,
	date_updated_string TEXT,
	price REAL,
	when_updated INTEGER,
	is_updated TEXT DEFAULT 'N'
);

CREATE TABLE gk_unit (
	_id INTEGER PRIMARY KEY,
	name TEXT,
	plural_name TEXT,
	short_name TEXT,
	temp TEXT
);

-- Countries: country_cd is ISO 3166 alpha-3, price_cd ISO 4217; the install fills unicode (the
-- price symbol) and price_detail (the scan locale) and adds 1000 'Other'.
CREATE TABLE gk_currency (
	_id INTEGER PRIMARY KEY,
	country TEXT,
	country_cd TEXT,
	price_cd TEXT,
	price_detail TEXT,
	unicode TEXT
);

INSERT INTO gk_app (version, taxable, taxable_rate, spl_taxable_rt, spl_taxable_rt2, poll_interval,
	target_view, merchant_data_timestamp, last_import_dt, last_export_dt, license_status,
	previously_licensed, sync_enabled, sync_user_id, sync_user_id_1, new_sync_update, sync_status,
	search_default_setting, default_list_id, user_location, detect_proximity, authorized,
	list_exporting_enabled, list_importing_enabled, export_error_comment, import_error_comment,
	accept_terms, currency_id, global_seq_id, default_weight_unit)
VALUES ('6.2', 'N', 0, 0, 0, 30000,
	'', 0, 0, 0, NULL,
	NULL, 'N', '', '', 'N', 'N',
	'All', 1, '', 'N', 'Y',
	'N', 'N', '', '',
	'N', 0, 0, NULL);

INSERT INTO gk_id VALUES (1000, 100, 1000, 1000, 1, 1);

INSERT INTO gk_category (_id, name, custom, image_name, sort_order) VALUES
	(1, 'Vegetables', 'N', 'vegetables', 1),
	(2, 'Fruits', 'N', 'fruits', 2),
	(3, 'Dairy & Eggs', 'N', 'dairy', 3),
	(4, 'Meat', 'N', 'meat', 4),
	(5, 'Seafood', 'N', 'seafood', 5),
	(6, 'Breakfast & Cereal', 'N', 'breakfast', 6),
	(7, 'Frozen Foods', 'N', 'frozen', 7),
	(8, 'Beverages', 'N', 'beverages', 8),
	(9, 'Bread & Bakery', 'N', 'bread', 9),
	(10, 'Baking', 'N', 'baking', 10),
	(11, 'Canned Goods', 'N', 'canned', 11),
	(12, 'Condiments & Spices', 'N', 'condiments', 12),
	(13, 'Candy & Snacks', 'N', 'candies', 13),
	(14, 'Oil & Vinegar', 'N', 'oilvinegar', 14),
	(15, 'Side Dishes', 'N', 'sidedishes', 15),
	(16, 'Pasta & Rice', 'N', 'pasta', 16),
	(17, 'Household', 'N', 'household', 17),
	(18, 'Baby', 'N', 'infant', 18),
	(19, 'Health & Beauty', 'N', 'health', 19),
	(20, 'Pet Care', 'N', 'pet', 20),
	(21, 'Office & School', 'N', 'office', 21),
	(22, 'Beer, Wine & Spirits', 'N', 'spirits', 22),
	(23, 'International', 'N', 'international', 23),
	(24, 'My Items', 'N', 'custom', 24);

-- 908 is where new items go (category 24); it is custom so the install's clean-up of empty
-- sub-categories keeps it.
INSERT INTO gk_sub_category (_id, name, category_id, custom, sort_order) VALUES
	(501, 'Fresh Vegetables', 1, 'N', 1),
	(502, 'Salad Greens', 1, 'N', 2),
	(503, 'Fresh Fruit', 2, 'N', 1),
	(504, 'Milk & Cream', 3, 'N', 1),
	(505, 'Cheese', 3, 'N', 2),
	(506, 'Eggs', 3, 'N', 3),
	(507, 'Beef & Pork', 4, 'N', 1),
	(916, 'Poultry', 4, 'N', 2),
	(508, 'Fish', 5, 'N', 1),
	(509, 'Cereal', 6, 'N', 1),
	(510, 'Frozen Meals', 7, 'N', 1),
	(511, 'Juice & Soda', 8, 'N', 1),
	(512, 'Coffee & Tea', 8, 'N', 2),
	(513, 'Bread', 9, 'N', 1),
	(535, 'Buns & Rolls', 9, 'N', 2),
	(514, 'Flour & Sugar', 10, 'N', 1),
	(515, 'Canned Vegetables & Soup', 11, 'N', 1),
	(516, 'Sauces & Spices', 12, 'N', 1),
	(517, 'Chips & Candy', 13, 'N', 1),
	(518, 'Oil & Vinegar', 14, 'N', 1),
	(519, 'Side Dishes', 15, 'N', 1),
	(520, 'Pasta & Rice', 16, 'N', 1),
	(521, 'Cleaning & Paper', 17, 'N', 1),
	(522, 'Baby Care', 18, 'N', 1),
	(523, 'Personal Care', 19, 'N', 1),
	(524, 'Pet Food', 20, 'N', 1),
	(525, 'Office Supplies', 21, 'N', 1),
	(526, 'Beer & Wine', 22, 'N', 1),
	(527, 'International Foods', 23, 'N', 1),
	(908, 'My Items', 24, 'Y', 1);

-- Unit 41 (gram) is rewritten by the install; a unit named "quantity" is shown blank.
INSERT INTO gk_unit (_id, name, plural_name, short_name, temp) VALUES
	(1, 'Quantity', 'Quantity', 'quantity', 'qty'),
	(2, 'Each', 'each', 'ea', 'ea.'),
	(3, 'Pound', 'pounds', 'lb', 'lbs.'),
	(4, 'Ounce', 'ounces', 'oz', 'oz.'),
	(5, 'Kilogram', 'kilograms', 'kg', 'kg.'),
	(6, 'Liter', 'liters', 'l', 'l.'),
	(7, 'Milliliter', 'milliliters', 'ml', 'ml.'),
	(8, 'Gallon', 'gallons', 'gal', 'gal.'),
	(9, 'Dozen', 'dozen', 'doz', 'doz.'),
	(10, 'Pack', 'packs', 'pk', 'pk.'),
	(11, 'Can', 'cans', 'can', 'can'),
	(12, 'Bottle', 'bottles', 'btl', 'btl.'),
	(41, 'Gram', 'grams', 'gms', 'gms.');

INSERT INTO gk_item (_id, name, category_id, sub_category_id, price, size, unit_id, brand_item_unit_id) VALUES
	(1, 'Carrots', 1, 501, 0, 1, 3, 3),
	(2, 'Potatoes', 1, 501, 0, 1, 3, 3),
	(3, 'Onions', 1, 501, 0, 1, 3, 3),
	(4, 'Tomatoes', 1, 501, 0, 1, 3, 3),
	(5, 'Lettuce', 1, 502, 0, 1, 2, 2),
	(6, 'Spinach', 1, 502, 0, 1, 10, 10),
	(7, 'Apples', 2, 503, 0, 1, 3, 3),
	(8, 'Bananas', 2, 503, 0, 1, 3, 3),
	(9, 'Oranges', 2, 503, 0, 1, 3, 3),
	(10, 'Milk', 3, 504, 0, 1, 8, 8),
	(11, 'Butter', 3, 504, 0, 1, 1, 1),
	(12, 'Cheddar Cheese', 3, 505, 0, 1, 3, 3),
	(13, 'Eggs', 3, 506, 0, 1, 9, 9),
	(14, 'Ground Beef', 4, 507, 0, 1, 3, 3),
	(15, 'Pork Chops', 4, 507, 0, 1, 3, 3),
	(16, 'Chicken Breast', 4, 916, 0, 1, 3, 3),
	(17, 'Salmon', 5, 508, 0, 1, 3, 3),
	(18, 'Corn Flakes', 6, 509, 0, 1, 1, 1),
	(19, 'Oatmeal', 6, 509, 0, 1, 1, 1),
	(20, 'Frozen Pizza', 7, 510, 0, 1, 1, 1),
	(21, 'Orange Juice', 8, 511, 0, 1, 6, 6),
	(22, 'Coffee', 8, 512, 0, 1, 1, 1),
	(23, 'Tea', 8, 512, 0, 1, 1, 1),
	(24, 'White Bread', 9, 513, 0, 1, 1, 1),
	(25, 'Hamburger Buns', 9, 535, 0, 1, 10, 10),
	(26, 'Flour', 10, 514, 0, 1, 3, 3),
	(27, 'Sugar', 10, 514, 0, 1, 3, 3),
	(28, 'Tomato Soup', 11, 515, 0, 1, 11, 11),
	(29, 'Ketchup', 12, 516, 0, 1, 12, 12),
	(30, 'Salt', 12, 516, 0, 1, 1, 1),
	(31, 'Potato Chips', 13, 517, 0, 1, 1, 1),
	(32, 'Olive Oil', 14, 518, 0, 1, 12, 12),
	(33, 'Mashed Potatoes', 15, 519, 0, 1, 1, 1),
	(34, 'Spaghetti', 16, 520, 0, 1, 1, 1),
	(35, 'Rice', 16, 520, 0, 1, 3, 3),
	(36, 'Paper Towels', 17, 521, 0, 1, 10, 10),
	(37, 'Dish Soap', 17, 521, 0, 1, 12, 12),
	(38, 'Diapers', 18, 522, 0, 1, 10, 10),
	(39, 'Toothpaste', 19, 523, 0, 1, 1, 1),
	(40, 'Shampoo', 19, 523, 0, 1, 12, 12),
	(41, 'Dog Food', 20, 524, 0, 1, 3, 3),
	(42, 'Pens', 21, 525, 0, 1, 10, 10),
	(43, 'Red Wine', 22, 526, 0, 1, 12, 12),
	(44, 'Salsa', 23, 527, 0, 1, 1, 1);

-- List 1, the list every screen starts on, with one aisle-order row per aisle.
INSERT INTO gk_shopping_list (_id, merchant_id, recipe_id, name, list_type, deleted, when_updated)
	VALUES (1, NULL, NULL, 'My Shopping List', 'Generic', 'N', 0);
INSERT INTO gk_aisle_order (_id, category_id, position, aisle_open, show_aisle, when_updated)
	SELECT 1, _id, sort_order, 'Y', 'Y', 0 FROM gk_category;

INSERT INTO gk_merchant (_id, name, has_icon, custom, icon_name) VALUES
	(1, 'City Supermarket', 'N', 'N', ''),
	(2, 'Corner Grocery', 'N', 'N', ''),
	(3, 'Fresh Market', 'Y', 'N', 'fresh_market.png'),
	(4, 'Green Grocer', 'N', 'N', ''),
	(5, 'Value Mart', 'Y', 'N', 'value_mart.png');

INSERT INTO gk_currency (_id, country, country_cd, price_cd, price_detail, unicode) VALUES
	(1, 'Australia', 'AUS', 'AUD', '', ''),
	(2, 'Austria', 'AUT', 'EUR', '', ''),
	(3, 'Belgium', 'BEL', 'EUR', '', ''),
	(4, 'Bulgaria', 'BGR', 'BGN', '', ''),
	(5, 'Brazil', 'BRA', 'BRL', '', ''),
	(6, 'Canada', 'CAN', 'CAD', '', ''),
	(7, 'Czech Republic', 'CZE', 'CZK', '', ''),
	(8, 'Germany', 'DEU', 'EUR', '', ''),
	(9, 'Denmark', 'DNK', 'DKK', '', ''),
	(10, 'Spain', 'ESP', 'EUR', '', ''),
	(11, 'Estonia', 'EST', 'EUR', '', ''),
	(12, 'Finland', 'FIN', 'EUR', '', ''),
	(13, 'France', 'FRA', 'EUR', '', ''),
	(14, 'United Kingdom', 'GBR', 'GBP', '', ''),
	(15, 'Greece', 'GRC', 'EUR', '', ''),
	(16, 'Hong Kong', 'HKG', 'HKD', '', ''),
	(17, 'Croatia', 'HRV', 'HRK', '', ''),
	(18, 'Hungary', 'HUN', 'HUF', '', ''),
	(19, 'India', 'IND', 'INR', '', ''),
	(20, 'Ireland', 'IRL', 'EUR', '', ''),
	(21, 'Israel', 'ISR', 'ILS', '', ''),
	(22, 'Italy', 'ITA', 'EUR', '', ''),
	(23, 'Japan', 'JPN', 'JPY', '', ''),
	(24, 'Kazakhstan', 'KAZ', 'KZT', '', ''),
	(25, 'Lithuania', 'LTU', 'LTL', '', ''),
	(26, 'Latvia', 'LVA', 'LVL', '', ''),
	(27, 'Mexico', 'MEX', 'MXN', '', ''),
	(28, 'Netherlands', 'NLD', 'EUR', '', ''),
	(29, 'Norway', 'NOR', 'NOK', '', ''),
	(30, 'New Zealand', 'NZL', 'NZD', '', ''),
	(31, 'Philippines', 'PHL', 'PHP', '', ''),
	(32, 'Poland', 'POL', 'PLN', '', ''),
	(33, 'Portugal', 'PRT', 'EUR', '', ''),
	(34, 'Romania', 'ROM', 'RON', '', ''),
	(35, 'Russia', 'RUS', 'RUB', '', ''),
	(36, 'Singapore', 'SGP', 'SGD', '', ''),
	(37, 'Slovakia', 'SVK', 'EUR', '', ''),
	(38, 'Slovenia', 'SVN', 'EUR', '', ''),
	(39, 'Sweden', 'SWE', 'SEK', '', ''),
	(40, 'Thailand', 'THA', 'THB', '', ''),
	(41, 'Taiwan', 'TWN', 'TWD', '', ''),
	(42, 'United States', 'USA', 'USD', '', ''),
	(43, 'South Africa', 'ZAF', 'ZAR', '', '');
