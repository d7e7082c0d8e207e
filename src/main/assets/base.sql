CREATE TABLE category (
  _id INTEGER PRIMARY KEY NOT NULL,
  english VARCHAR,
  thumbnail VARCHAR,
  status INTEGER DEFAULT (0),
  tips VARCHAR,
  weight INTEGER DEFAULT (0)
);
CREATE TABLE phrase (
  _id INTEGER PRIMARY KEY NOT NULL,
  category_id INTEGER NOT NULL,
  english VARCHAR,
  tips_male VARCHAR DEFAULT (''),
  tips_female VARCHAR DEFAULT (''),
  trans_p_male VARCHAR DEFAULT (''),
  trans_p_female VARCHAR DEFAULT (''),
  trans_n_male VARCHAR DEFAULT (''),
  trans_n_female VARCHAR DEFAULT (''),
  voice VARCHAR,
  status INTEGER DEFAULT (0)
);
CREATE TABLE favorite (
  _id INTEGER PRIMARY KEY NOT NULL,
  playlist_id INTEGER NOT NULL DEFAULT (0),
  phrase_id INTEGER UNIQUE NOT NULL DEFAULT (0),
  weight INTEGER DEFAULT (0)
);
CREATE TABLE playlist (
  _id INTEGER PRIMARY KEY NOT NULL,
  english VARCHAR,
  weight INTEGER DEFAULT (0)
);
INSERT INTO category (_id, english, thumbnail, status, tips, weight) VALUES
  (1, 'Greetings', 'thumb_greetings', 1, '', 2),
  (2, 'Numbers', 'thumb_numbers', 1, '', 1),
  (3, 'Travel', 'thumb_travel', 0, '', 0),
  (4, 'Food', 'thumb_food', 1, '', 3);
INSERT INTO phrase (_id, category_id, english, tips_male, tips_female, trans_p_male, trans_p_female, trans_n_male, trans_n_female, voice, status) VALUES
  (1, 1, 'Hello', '', 'Add a name after it to be polite.', 'sin chow', 'sin chow', 'Xin chào', 'Xin chào', 'hello', 1),
  (2, 1, 'Thank you', 'Said by a man to a younger person.', 'Said by a woman to an older person.', 'gahm uhn em', 'gahm uhn anh', 'Cảm ơn em', 'Cảm ơn anh', 'thank_you', 1),
  (3, 1, 'Goodbye', '', '', 'tahm bee-et', 'tahm bee-et', 'Tạm biệt', 'Tạm biệt', 'goodbye', 1),
  (4, 1, 'Where is the hotel?', '', '', 'khak san uh dow', 'khak san uh dow', 'Khách sạn ở đâu?', 'Khách sạn ở đâu?', 'where_hotel', 0),
  (5, 2, 'One', '', '', 'moht', 'moht', 'Một', 'Một', 'one', 1),
  (6, 2, 'Two', '', '', 'hai', 'hai', 'Hai', 'Hai', 'two', 1),
  (7, 2, 'Three', '', '', 'bah', 'bah', 'Ba', 'Ba', 'three', 1),
  (8, 3, 'Where is the station?', '', '', 'gah uh dow', 'gah uh dow', 'Ga ở đâu?', 'Ga ở đâu?', 'where_station', 0),
  (9, 3, 'Turn left', '', '', 'ray chai', 'ray chai', 'Rẽ trái', 'Rẽ trái', 'turn_left', 0),
  (10, 4, 'Water, please', '', '', 'cho toy nuh-uhk', 'cho toy nuh-uhk', 'Cho tôi nước', 'Cho tôi nước', 'water', 1),
  (11, 4, 'The bill, please', '', 'Raise a hand to call the waiter.', 'ting tee-en', 'ting tee-en', 'Tính tiền', 'Tính tiền', 'bill', 1);
